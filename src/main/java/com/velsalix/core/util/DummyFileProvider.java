/*
 * Empty FileProvider subclass; all behaviour comes from the support library class.
 */
package com.velsalix.core.util;

import android.support.v4.content.FileProvider;

public class DummyFileProvider extends FileProvider {
}
