/*
 * Exposes the X-GSM0338 charset to Charset lookup through the standard provider mechanism.
 */
package com.garbebex.commons.cs;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WDCharsetProvider extends CharsetProvider {

	@Override
	public Charset charsetForName(String charsetName) {
		if ("X-GSM0338".equals(charsetName)) {
			return new GSM0338();
		} else {
			// Returning null tells Charset lookup that this provider has no charset by that name.
			return null;
		}
	}

	@Override
	public Iterator<Charset> charsets() {
		List<Charset> ls = new ArrayList<Charset>();
		ls.add(new GSM0338());
		return ls.iterator();
	}

}
