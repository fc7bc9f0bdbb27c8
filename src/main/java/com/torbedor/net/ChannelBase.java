/*
 * Base for channels, holding a public logger and a protected value provider; subclasses supply
 * both through the abstract getters.
 */
package com.torbedor.net;

abstract class ChannelBase {
	public LogListener logger;

	protected ValueProvider valueProvider;
	
	protected abstract LogListener getLogger();

	protected abstract ValueProvider getValueProvider();
}
