/*
 * An empty public class that declares no fields, constants or methods.
 */
package com.galmebex.core.contact_sync;

public class AccountConstant {

}
