/*
 * Empty class that declares no fields or methods.
 */
package com.galmebex.ui.test_ui;

public class TestUIFragment {
}
