package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

public interface LocaleListWrapper {
    /**
     * Returns the language tags of the list as a String.
     */
    String toLanguageTags();

    /**
     * Gets the Locale at the given index.
     */
    Locale get(int index);

    /**
     * @return true if this list is empty.
     */
    boolean isEmpty();

    /**
     * Returns the size of the list. This could be 0.
     */
    @IntRange(from = 0)
    int size();

    /**
     * Returns null when no locale matches.
     */
    @Nullable
    Locale findMatchingLocale(@NonNull String[] supportedLanguageTags);

    Object getLocaleObject();

    /**
     * May return -1. Check for it before using the result as an index.
     */
    @IntRange(from = -1)
    int indexOfLocale(Locale locale);

}
