/*
 * Lifecycle of an exposed EJB service binding: start, stop, a started flag and its names.
 */
package weblogic.sca.binding.ejb.service;

import weblogic.sca.api.ScaException;

/**
 * 
 * EJB Service Binding.
 * 
 *
 */
public interface EjbService {
	
	public void start() throws ScaException;
	
	public void stop() throws ScaException;
	
	public boolean isStarted();
	
	public String getServiceName();
	
	public String getDisplayName();

}
