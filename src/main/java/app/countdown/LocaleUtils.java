/*
 * Chooses the app's display language from a saved preference or the device locale, and applies it
 * to contexts and configurations. SUPPORTED_LANGUAGES maps each app tag to the Java language code
 * used to build a Locale, and normalizeLanguageTag turns Android and Java forms into those tags
 * before lookups. The saved tag is read from AppPrefs once and then held in currentLanguageCode,
 * and saveLanguage updates both. The first time no supported tag is stored, wrapContext and
 * updateConfiguration save the device language.
 */
package app.countdown;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.prefs.AppPrefs;

import com.mingle.twine.models.UserProfileProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils {
    /**
     * Insertion order is kept, so getSupportedLanguageTags lists tags as written here, English
     * first; the second argument differs from the key where Java uses another code, as id is built
     * from in and fil from tl.
     */
    private static final Map<String, LocaleInfo> SUPPORTED_LANGUAGES = new LinkedHashMap<String, LocaleInfo>() {
        {
            put("en", new LocaleInfo("en", "en", "English"));
            put("da", new LocaleInfo("da", "da", "Danske"));
            put("de", new LocaleInfo("de", "de", "Deutsch"));
            put("es", new LocaleInfo("es", "es", "Español"));
            put("fr", new LocaleInfo("fr", "fr", "Français"));
            put("fr-CA", new LocaleInfo("fr-CA", "fr", "Français (Canada)"));
            put("id", new LocaleInfo("id", "in", "Indonesian"));
            put("it", new LocaleInfo("it", "it", "Italiano"));
            put("ms", new LocaleInfo("ms", "ms", "Melayu"));
            put("nl", new LocaleInfo("nl", "nl", "Nederlands"));
            put("nb", new LocaleInfo("nb", "nb", "Norsk"));
            put("pt-BR", new LocaleInfo("pt-BR", "pt", "Português (Brasil)"));
            put("pt-PT", new LocaleInfo("pt-PT", "pt", "Português (Portugal)"));
            put("fi", new LocaleInfo("fi", "fi", "Suomi"));
            put("sv", new LocaleInfo("sv", "sv", "Svenska"));
            put("fil", new LocaleInfo("fil", "tl", "Tagalog"));
            put("vi", new LocaleInfo("vi", "vi", "Tiếng Việt"));
            put("tr", new LocaleInfo("tr", "tr", "Türk"));
            put("el", new LocaleInfo("el", "el", "Ελληνική"));
            put("th", new LocaleInfo("th", "th", "ไทย"));
            put("zh", new LocaleInfo("zh", "zh", "中国 (简体)"));
            put("ja", new LocaleInfo("ja", "ja", "日本語"));
            put("ko", new LocaleInfo("ko", "ko", "한국어"));
            put("ru", new LocaleInfo("ru", "ru", "русский"));
        }
    };
    
    /**
     * Empty or null means not yet loaded, so getSavedLanguage reads the preference again on each
     * call until a non-empty value is stored.
     */
    private static String currentLanguageCode;
    
    private static String getSavedLanguage(Context context) {
        if (TextUtils.isEmpty(currentLanguageCode)) {
            //pull locale from preferences
            currentLanguageCode = AppPrefs.getInstance().getLanguageCode(context);
        }
        return currentLanguageCode;
    }
    
    /**
     * Return the supported language matching the device's current locale
     *
     * @param context Context of this application
     * @return matching language, or English when none matches
     */
    private static LocaleInfo getDeviceLocaleInfo(Context context) {
        
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        
        LocaleInfo localeInfo = null;
        if (locale != null) {
            String language = normalizeLanguageTag(locale.getLanguage());
            String country = locale.getCountry();
            // Built from the raw language plus country: pt_BR gives pt-BR, a key, while fr_FR
            // gives fr-FR, which misses and falls back to fr below.
            StringBuilder code = new StringBuilder(locale.getLanguage());
            
            if (!TextUtils.isEmpty(country)) {
                code.append("-").append(country);
            }
            
            //try language with region first, e.g. pt-BR or fr-CA
            localeInfo = SUPPORTED_LANGUAGES.get(code.toString());
            
            // The normalized language catches what the region form misses: in_ID falls back
            // through in to id, pt_AO through pt to pt-PT, and zh_TW through zh.
            if (localeInfo == null) {
                localeInfo = SUPPORTED_LANGUAGES.get(language);
            }
        }
        
        if (localeInfo == null) {
            localeInfo = SUPPORTED_LANGUAGES.get(Locale.ENGLISH.getLanguage());
        }
        
        return localeInfo;
    }
    
    public static String getLanguageCode(Context context) {
        String savedLanguage = getSavedLanguage(context);
        // A saved tag is returned normalized without checking that it is supported; the device
        // language is used only when none is saved, and unlike wrapContext this path saves
        // nothing.
        if (!TextUtils.isEmpty(savedLanguage)) {
            return normalizeLanguageTag(getSavedLanguage(context));
        } else {
            return getDeviceLocaleInfo(context).code;
        }
    }
    
    public static String getDisplayName(String code) {
        LocaleInfo info = SUPPORTED_LANGUAGES.get(normalizeLanguageTag(code));
        // For example, in gives Indonesian, while an unknown or null code gives an empty string
        // because normalizeLanguageTag passes null through.
        return info != null ? info.displayName : "";
    }
    
    public static Context wrapContext(Context context) {
        //get current locales from preferences
        LocaleInfo localeInfo = SUPPORTED_LANGUAGES.get(getSavedLanguage(context));
        
        // A saved tag that is not a key, or no tag at all, is replaced by the device language,
        // which is then stored so later calls skip this step.
        if (localeInfo == null) {
            localeInfo = getDeviceLocaleInfo(context);
            
            //save the current device language to setting
            saveLanguage(context, localeInfo.code);
        }
        
        // The region is kept: pt-BR becomes Locale("pt", "BR"), pt-PT becomes Locale("pt", "PT"),
        // and fr-CA becomes Locale("fr", "CA").
        Locale locale = toLocale(localeInfo);
        
        Resources res = context.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            
            // Locale.setDefault changes the default for the whole process, including the display
            // names built in getLanguageProperties.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            // Only the returned context carries the locale; when there are no resources, the
            // original context comes back unchanged.
            context = context.createConfigurationContext(configuration);
        }
        
        return context;
    }
    
    public static Configuration updateConfiguration(Context context, Configuration configuration) {
        //get current locales from preferences
        LocaleInfo localeInfo = SUPPORTED_LANGUAGES.get(getSavedLanguage(context));
        
        if (localeInfo == null) {
            localeInfo = getDeviceLocaleInfo(context);
            
            //save the current device language to setting
            saveLanguage(context, localeInfo.code);
        }
        
        Locale locale = toLocale(localeInfo);
        Locale.setDefault(locale);
        // Unlike wrapContext, this changes the passed configuration in place and creates no
        // context.
        configuration.setLocale(locale);
        
        return configuration;
    }
    
    public static String normalizeLanguageTag(String languageTag) {
        // Matches ignore case, but the zh prefix test does not; null and any tag not listed come
        // back unchanged, so de stays de while pt becomes pt-PT.
        if ("in".equalsIgnoreCase(languageTag)) {
            languageTag = "id";
        } else if ("fr-rCA".equalsIgnoreCase(languageTag)) {
            languageTag = "fr-CA";
        } else if ("pt-rBR".equalsIgnoreCase(languageTag)) {
            languageTag = "pt-BR";
        } else if ("pt".equalsIgnoreCase(languageTag)) {
            languageTag = "pt-PT";
        } else if (languageTag != null && languageTag.startsWith("zh")) {
            languageTag = "zh";
        } else if ("tl".equalsIgnoreCase(languageTag)) {
            languageTag = "fil";
        }
        return languageTag;
    }
    
    public static void setLanguage(Context context, String languageTag) {
        // The exact tag is tried before normalizing, so supported keys are stored as given; a tag
        // still unsupported after normalizing is ignored and the previous choice stays.
        if (SUPPORTED_LANGUAGES.containsKey(languageTag)) {
            saveLanguage(context, languageTag);
        } else {
            languageTag = normalizeLanguageTag(languageTag);
            if (SUPPORTED_LANGUAGES.containsKey(languageTag)) {
                saveLanguage(context, languageTag);
            }
        }
    }
    
    private static void saveLanguage(Context context, String language) {
        // Keeps the in-memory copy and the preference in step.
        currentLanguageCode = language;
        AppPrefs.getInstance().setLanguageCode(context, language);
    }
    
    private static Locale toLocale(LocaleInfo info) {
        // Only the part after the dash becomes the country: id gives Locale("in"), fil gives
        // Locale("tl") and pt-PT gives Locale("pt", "PT").
        int dash = info.code.indexOf('-');
        if (dash < 0) {
            return new Locale(info.localeCode);
        }
        return new Locale(info.localeCode, info.code.substring(dash + 1));
    }
    
    public static String[] getSupportedLanguageTags() {
        return SUPPORTED_LANGUAGES.keySet().toArray(new String[] {});
    }
    
    private static final class LocaleInfo {
        String code;
        String localeCode;
        String displayName;
        
        LocaleInfo(String code, String localeCode, String displayName) {
            this.code = code;
            this.localeCode = localeCode;
            this.displayName = displayName;
        }
    }

    /** The languages with these codes, each a property named in the device's language whose value is the code. */
    public static List<UserProfileProperty> getLanguageProperties(List<String> codes) {
        List<UserProfileProperty> properties = new ArrayList<>();
        if (codes != null) {
            for (String code : codes) {
                // Names follow the current default locale, so de reads German under English; a
                // null list gives an empty result.
                properties.add(new UserProfileProperty(0, null, new Locale(code).getDisplayLanguage(), code));
            }
        }
        return properties;
    }
}
