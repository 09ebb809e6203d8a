/*
 * Lazily creates one shared MainThreadBus; after destroyBus, the next getInstance call builds a
 * fresh bus.
 */
package com.galmebex.core.util.bus;

import com.squareup.otto.Bus;

public final class BusProvider {
	private static MainThreadBus BUS;
	public static Bus getInstance() {
		if (BUS == null) {
			BUS = new MainThreadBus();
		}
		return BUS;
	}
	private BusProvider() {
		// No instances.
	}
	public static void destroyBus() {
		BUS = null;
	}
}
