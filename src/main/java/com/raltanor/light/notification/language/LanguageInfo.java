/*
 * Immutable pair of a language's display name and short name, set once in the constructor and only
 * read afterward.
 */
package com.raltanor.light.notification.language;

/**
 * 语言信息
 */
public final class LanguageInfo {

    /**
     * 语言名
     */
    private String languageName;

    /**
     * 短名称
     */
    private String shortName;

    public LanguageInfo(String languageName, String shortName) {
        this.languageName = languageName;
        this.shortName = shortName;
    }

    public final String getLanguageName() {
        return languageName;
    }

    public final String getShortName() {
        return shortName;
    }
}
