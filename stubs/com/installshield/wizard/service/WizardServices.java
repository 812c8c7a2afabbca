// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.wizard.service;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The wizard's services: the install variables and the services registered by name.
 */
public class WizardServices
{
	private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]+)\\}");
	private final ISDatabase database;
	private final Map<String, Object> services = new HashMap<String, Object>();

	public WizardServices(ISDatabase database)
	{
		this.database = database;
	}

	public ISDatabase getISDatabase()
	{
		return database;
	}

	public void registerService(String name, Object service)
	{
		services.put(name, service);
	}

	public Object getService(String name) throws ServiceException
	{
		Object service = services.get(name);
		if (service == null)
		{
			throw new ServiceException("no service registered as " + name);
		}
		return service;
	}

	/**
	 * Puts each install variable's value for its ${NAME} reference; an unset one stays as written.
	 */
	public String resolveString(String text) throws ServiceException
	{
		Matcher m = REFERENCE.matcher(text);
		StringBuffer result = new StringBuffer();
		while (m.find())
		{
			String value = database.getVariableValue(m.group(1));
			m.appendReplacement(result, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(result);
		return result.toString();
	}
}
