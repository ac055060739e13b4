/*
 * Loads a word list from /sensitive.data, one entry per line, when constructed, and checks text
 * against it without regard to case, either returning the first entry found or masking every match
 * with asterisks. Each entry is used as a regular expression, so metacharacters in the list act as
 * syntax.
 */
package com.galritra.hqrs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import org.meteoroid.core.DeviceManager;

public class SensitiveWord {

	public Vector<String> contents = new Vector<String>();


	public SensitiveWord() {
		System.out
				.println("读取start //sensitive.data=================");
		String content;
		// If reading fails, the lines read before the failure stay in the list.
		try (BufferedReader bfr=new BufferedReader(new InputStreamReader(DeviceManager.device
					.getResourceAsStream("/sensitive.data")))) {
			while (true) {
				content = bfr.readLine();
				if(content!=null){
				contents.addElement(content);	
				}else{
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(	"读取end //sensitive.data================= size="
				+ contents.size());
	}

	public String checkStrBySensitive(String src) {

		String sensitive = null;
		String content;

		for (int i = 0; i < contents.size(); i++) {
			content = contents.elementAt(i);
			// A pattern is compiled per entry on every call; entries are tried in file order, and
			// null means none matched.
			Pattern pattern = Pattern.compile("(?i)" + content);
			if (pattern.matcher(src).find()) {
				sensitive = content;
				break;
			}
		}

		return sensitive;
	}

	public String checkStrBySensitiveToStar(String src) {

		String content;

		for (int i = 0; i < contents.size(); i++) {
			content = contents.elementAt(i);
			// The mask is as long as the entry, not the matched text, so the entry "a.c" masks
			// with three stars. An entry that is not a valid pattern is logged and skipped,
			// keeping earlier replacements.
			String starStr = "";
			for (int k = 0; k < content.length(); k++) {
				starStr += "*";
			}
			try {
				src = src.replaceAll("(?i)" + content, starStr);
			} catch (Exception e) {
				System.out.println("err=== " + src + " ===== " + content + " //"
						+ starStr);
			}
		}

		return src;
	}
}
