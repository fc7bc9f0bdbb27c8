/*
 * Keeps one process-wide list of SelectableItem observers and pushes a data object to each of them
 * through onNotify. getInstance creates the single registry lazily under a class lock. Register,
 * unregister and notify all lock the list itself, so a call from one thread waits while another
 * thread walks or changes it.
 */
package com.torbedor.iReader.local.fileindex;

import com.torbedor.iReader.ui.extension.pop.item.SelectableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Registered observers List
 * </p>
 */
public class ObserverRegistry {
	private static ObserverRegistry instance;
	private List<SelectableItem> observers;

	/**
	 * Create new ObserverRegistry list
	 */
	private ObserverRegistry() {
		observers = new ArrayList<SelectableItem>();
	}

	/**
	 * Instanciate ObserverRegistry
	 */
	public static ObserverRegistry getInstance() {
		synchronized (ObserverRegistry.class) {
			// Lazy-loading
			if (instance == null)
				instance = new ObserverRegistry();
		}

		return instance;
	}

	/**
	 * Register an object as observer
	 * @param observer
	 */
	public void registerObserver(SelectableItem observer) {
		if (observer == null)
			throw new IllegalArgumentException("The observer is null.");

		// A duplicate is rejected with an exception rather than ignored, so each observer gets at
		// most one onNotify per notifyObservers call.
		synchronized (observers) {
			if (observers.contains(observer))
				throw new IllegalStateException("Observer " + observer + " is already registered.");

			observers.add(observer);
		}
	}

	/**
	 * Unregister an object as an observer
	 * @param observer
	 */
	public void unregisterObserver(SelectableItem observer) {
		if (observer == null)
			throw new IllegalArgumentException("The observer is null.");

		synchronized (observers) {
			int indexOf = observers.indexOf(observer);
			if (indexOf != -1)
				observers.remove(indexOf);
		}
	}

	/**
	 * Notify every registered observer, the last registered first
	 * @param data
	 */
	public void notifyObservers(Object data) {
		synchronized (observers) {
			// Walking backwards lets an observer unregister itself inside onNotify without the
			// next one being skipped, because the list lock is reentrant on the same thread.
			for (int i = observers.size() - 1; i >= 0; i--) {
				if (observers.get(i) != null)
					observers.get(i).onNotify(data);
			}
		}
	}
}
