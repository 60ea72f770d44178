/*
 * Maps language codes such as zh-TW to constants, accepting either the code (ignoring case) or the
 * constant name, and builds key suffixes where Korean adds none.
 */
package me.velmevex.library.entity.type;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.utils.LogManager;

public enum Language {
	ko("ko"), tw(
			"zh-TW"), cn("zh-CN");

	private String value;

	Language(String value) {
		this.value = value;
	}

	public static Language getEnum(String name) {
		for (Language os : values()) {
			if (os.getValue().equalsIgnoreCase(name)) {
				return os;
			}
		}

		// Falls back to the constant name, so "tw" resolves to tw; valueOf is case-sensitive, and
		// null or unknown input is logged before the IllegalArgumentException below.
		try {
			return valueOf(name);
		} catch (Exception e) {
			LogManager.debugErrorHandling(Language.class.getSimpleName(),
					"getEnum", name, e);
		}

		throw new IllegalArgumentException();
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return getValue();
	}

	/**
	 * Korean gives no suffix; other languages give an underscore plus their code, so cn gives
	 * "_zh-CN".
	 */
	public String toStringForKey() {
		if (value.equals(ko.getValue())) {
			return "";
		}

		return "_" + getValue();
	}

	public static List<Language> getEnums(String name) {
		List<Language> languageList = new ArrayList<>();
		// The split does not trim, so "ko, tw" passes " tw" to getEnum, which matches nothing and
		// throws.
		for (String language : name.split(",")) {
			languageList.add(getEnum(language));
		}
		return languageList;
	}
}
