/*
 * Holds one suggestion's title, year and image URL (the img key) as LoganSquare parses them.
 * SuggestionItemClickListener serializes the same object back to JSON for the details screen.
 */
package calnero.yts.pro.models;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One entry of the ajax/search answer.
 */
@JsonObject
public class SuggestionMovie {

    @JsonField
    String title;
    @JsonField
    int year;
    @JsonField(name = "img")
    String imageUrl;

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    /**
     * The second line of a suggestion row.
     */
    public String getInfo() {
        // Year 1999 gives "1999".
        return String.valueOf(year);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
