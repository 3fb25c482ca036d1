/*
 * Both public methods walk the text by user-perceived character with a BreakIterator. They
 * classify each character by the Unicode category of its first code point. toList keeps the
 * symbols and clean keeps everything else, so the two results together cover the whole text with
 * nothing in both.
 */
package com.text;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into its emoji and symbols, and the words that remain.
 */
public class TextParser {

	/**
	 * The emoji and symbols of the text, one entry per character as the reader sees it.
	 */
	public static List<String> toList(String text) {
		List<String> symbols = new ArrayList<>();
		BreakIterator characters = BreakIterator.getCharacterInstance();
		characters.setText(text);
		// first() gives 0 and each next() the end of the following character; empty text makes
		// next() return DONE at once, giving no entries.
		for (int start = characters.first(), end = characters.next(); end != BreakIterator.DONE; start = end, end = characters.next()) {
			String character = text.substring(start, end);
			if (isSymbol(character)) symbols.add(character);
		}
		return symbols;
	}

	/**
	 * The text with its emoji and symbols taken out.
	 */
	public static String clean(String text) {
		StringBuilder words = new StringBuilder();
		BreakIterator characters = BreakIterator.getCharacterInstance();
		characters.setText(text);
		for (int start = characters.first(), end = characters.next(); end != BreakIterator.DONE; start = end, end = characters.next()) {
			String character = text.substring(start, end);
			if (!isSymbol(character)) words.append(character);
		}
		return words.toString();
	}

	private static boolean isSymbol(String character) {
		int type = Character.getType(character.codePointAt(0));
		return type == Character.OTHER_SYMBOL || type == Character.MATH_SYMBOL;
	}
}
