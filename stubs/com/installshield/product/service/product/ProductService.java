// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.util.Properties;
import java.util.TreeSet;

/**
 * One product and its properties; the product URL is not looked at.
 */
public class ProductService
{
	private final Properties product;

	public ProductService(Properties product)
	{
		this.product = product;
	}

	/**
	 * A null beanId is the product itself, the only bean this stand-in holds.
	 */
	public Object getProductBeanProperty(String productURL, String beanId, String name) throws ServiceException
	{
		if (beanId != null)
		{
			throw new ServiceException("no bean " + beanId);
		}
		return product.getProperty(name);
	}

	/**
	 * summary.msg is an HTML page with one paragraph per product property; type and format are
	 * not looked at.
	 */
	public Properties getProductSummary(String productURL, int type, String format)
	{
		StringBuilder page = new StringBuilder("<html><body>");
		for (String name : new TreeSet<String>(product.stringPropertyNames()))
		{
			page.append("<p>").append(escape(name)).append(": ").append(escape(product.getProperty(name))).append("</p>");
		}
		Properties summary = new Properties();
		summary.setProperty("summary.msg", page.append("</body></html>").toString());
		return summary;
	}

	private static String escape(String text)
	{
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
