// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * HTML to plain text through the JDK's HTML parser: a line break for br and block tags, entities
 * decoded.
 */
public class HtmlToTextConverter
{
	public String convertText(String html)
	{
		final StringBuilder text = new StringBuilder();
		HTMLEditorKit.ParserCallback callback = new HTMLEditorKit.ParserCallback()
		{
			public void handleText(char[] data, int pos)
			{
				text.append(data);
			}

			public void handleStartTag(HTML.Tag tag, MutableAttributeSet a, int pos)
			{
				handleSimpleTag(tag, a, pos);
			}

			public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet a, int pos)
			{
				if (tag.breaksFlow())
				{
					text.append('\n');
				}
			}
		};
		try
		{
			new ParserDelegator().parse(new StringReader(html), callback, true);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		return text.toString();
	}
}
