// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.wizard.service;

public class ServiceException extends Exception
{
	public ServiceException(String message)
	{
		super(message);
	}
}
