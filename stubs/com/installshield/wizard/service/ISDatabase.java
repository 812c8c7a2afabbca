// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.wizard.service;

import java.util.Properties;

/**
 * The install variables.
 */
public class ISDatabase
{
	private final Properties variables;

	public ISDatabase(Properties variables)
	{
		this.variables = variables;
	}

	/**
	 * Null when the variable is unset.
	 */
	public String getVariableValue(String name) throws ServiceException
	{
		return variables.getProperty(name);
	}
}
