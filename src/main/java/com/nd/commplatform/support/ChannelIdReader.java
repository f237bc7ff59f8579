/*
 * Finds a channel id in NdChannelId.xml, reading both the copy bundled in the app's assets and the
 * copy in private internal storage. The asset copy wins when it has non-blank text, and if the
 * stored copy differs or is absent, the asset file is written over the internal one. When the
 * asset gives nothing, the internal value is returned instead. Parsing takes the chl text inside
 * NdData elements, and a parse or IO failure leaves the id null.
 */
package com.nd.commplatform.support;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ChannelIdReader {

	public static String getChannelId(Context context) {
		String assetChl = readAssetChannelId(context);
		String inChl = readInternalChannelId(context);
		// Example: asset blank and internal "A" gives "A"; asset "B" and internal "B" returns at
		// once; asset "B" and internal "A" or none copies the asset and returns "B".
		if (assetChl == null || assetChl.trim().equals("".trim())) {
			assetChl = inChl;
		} else {
			if (inChl != null && assetChl.equals(inChl)) {
				return assetChl;
			}
			// Copy the asset file to internal storage when the channel ids differ
			try {
				FileOutputStream out = context.openFileOutput(
						"NdChannelId.xml", Context.MODE_PRIVATE);
								InputStream in = context.getAssets().open(
										"NdChannelId.xml");
				byte[] buffer = new byte[1024];
				int size = 0;
				// Copies in 1 KB chunks until read returns -1 at the end of the stream.
				while (in != null && ((size = in.read(buffer)) != -1)) {
					out.write(buffer, 0, size);
				}
				 out.flush();
				 out.close();
				in.close();
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}
		}
		return assetChl;
	}

	private static String parseChannelId(InputStream is) {
		String s[] = new String[2];
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(is);
			Element root = doc.getDocumentElement();
			NodeList l = root.getElementsByTagName("NdData");
			if (l != null && l.getLength() > 0) {
				// With several NdData elements, the last one holding a chl tag wins, since each
				// overwrites s[0].
				for (int i = 0; i < l.getLength(); i++) {
					Element element = (Element) l.item(i);
					// A missing chl tag makes item(0) return null inside getNodeText, and the
					// exception that follows is swallowed, so that element is skipped.
					try {
						StringBuffer chl = getNodeText(element, "chl");
						if (chl != null) {
							s[0] = chl.toString();
						}
					} catch (Exception e) {
					}
					try {
						StringBuffer debugurl = getNodeText(element, "debugurl");
						if (debugurl != null) {
							s[1] = debugurl.toString();
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (IOException e) {
		} catch (ParserConfigurationException e) {
		} catch (SAXException e) {
		}
		return s[0];
	}

	private static StringBuffer getNodeText(Element element, String tag) {
		NodeList r = element.getElementsByTagName(tag);
		r = r.item(0).getChildNodes();

		StringBuffer sb = new StringBuffer();
		int l = r.getLength();
		// Joins only the direct Text children of the first matching tag; nested elements add
		// nothing.
		for (int n = 0; n < l; n++) {
			Node first = r.item(n);
			if (first instanceof Text) {
				Text t = (Text) first;
				sb.append(t.getNodeValue());
			}
		}
		return sb;
	}

	private static String readInternalChannelId(Context context) {
		try {
			// A missing internal file means no id is stored yet, so null is returned.
			return parseChannelId(context
					.openFileInput("NdChannelId.xml"));
		} catch (FileNotFoundException e) {
		}
		return null;
	}

	private static String readAssetChannelId(Context context) {
		try {
			// Any IO error opening the asset returns null, which getChannelId treats the same as
			// blank.
			return parseChannelId(context.getAssets().open(
					"NdChannelId.xml"));
		} catch (IOException e) {
		}
		return null;
	}
}
