/*
 * Maps an option key and a row position to the preview bitmap for that row, handing the drawing to
 * the icon classes of the drawing package. PreviewCache calls createPreview from its background
 * task and stores the result per key and index. Several keys build their preview from another
 * option's current value read through settings, so those rows show combinations with that option.
 * A null key or a key matching no case yields null, which the cache keeps as an empty slot, and
 * nothing is displayed for it.
 */
package com.cylatra.application.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cylatra.application.drawing.ClockRenderer;
import com.cylatra.application.drawing.EmojiIcons;
import com.cylatra.application.drawing.IconFactory;
import com.cylatra.application.drawing.IconRenderer;
import com.cylatra.application.drawing.IconUtils;
import com.cylatra.application.drawing.ThemeIcons;
import com.cylatra.application.drawing.Thumbnails;
import com.cylatra.application.drawing.YourNameIcons;
import com.cylatra.drawing.AppResources;
import com.cylatra.settings.OptionsRegistry;

/**
 * Generates bitmaps for the preview cache
 */
class PreviewFactory {

    /**
     * Create a preview bitmap for the given option key, item position and value
     */
    public static Bitmap createPreview(Context context, String key, int position, int value, OptionsRegistry settings) {
        Bitmap bitmap = null;
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (key == null) return bitmap;
        //Generate a bitmap according to the selected preference
        switch (key) {
            case "background_style":
                bitmap = ThemeIcons.createStyleIcon(position);
                break;
            case "background_add":
                bitmap = ThemeIcons.createActionIcon(position);
                break;
            case "background_frame":
                bitmap = ThemeIcons.createFrameIcon(position);
                break;
            case "background_settings":
                bitmap = ThemeIcons.createSettingsIcon(context, position, value);
                break;
            case "background_parallax":
                bitmap = ThemeIcons.createIndicatorText(context, position, value);
                break;
            case "element_style":
                bitmap = IconRenderer.getFrameBitmap(position);
                break;
            // Cases that read another option through settings.getValue cast the result to Integer.
            // A null value fails on unboxing with a NullPointerException, which PreviewCache's
            // prepare catches and reports.
            case "element_number":
                bitmap = IconRenderer.createSplitIcon(context, position,
                        IconRenderer.getFrameBitmap((Integer) settings.getValue("element_style")), value);
                break;
            case "element_size":
                bitmap = IconRenderer.createScaledIcon(context, position,
                        IconRenderer.getFrameBitmap((Integer) settings.getValue("element_style")), value);
                break;
            case "element_speed":
                // Speed previews always use adjusted frame 0, whichever element style is selected.
                bitmap = IconRenderer.createSpeedIcon(context, position,
                        IconRenderer.getAdjustedFrame(0), value);
                break;
            case "superelement_style":
                bitmap = Thumbnails.thumbnail(position);
                break;
            // The number, size and speed previews draw on a thumbnailCopy of the currently
            // selected superelement style.
            case "superelement_number":
                bitmap = Thumbnails.numberThumbnail(context, position,
                        Thumbnails.thumbnailCopy((Integer) settings.getValue("superelement_style")), value);
                break;
            case "superelement_size":
                bitmap = Thumbnails.sizeThumbnail(context, position,
                        Thumbnails.thumbnailCopy((Integer) settings.getValue("superelement_style")), value);
                break;
            case "superelement_speed":
                bitmap = Thumbnails.speedThumbnail(context, position,
                        Thumbnails.thumbnailCopy((Integer) settings.getValue("superelement_style")), value);
                break;
            case "clock_style":
                // Position 0 gets a generated clock icon, and each later position n shows clock
                // face n-1, so position 2 shows face 1. The size and position cases below subtract
                // one from the stored clock_style in the same way.
                if (position == 0)
                    bitmap = ClockRenderer.createClockIcon(context, position, value);
                else
                    bitmap = ClockRenderer.getClockFace(position - 1);
                break;
            case "clock_size":
                bitmap = ClockRenderer.drawLayout(context, position,
                        ClockRenderer.getClockFace((Integer) settings.getValue("clock_style") - 1), value);
                break;
            case "clock_position":
                bitmap = ClockRenderer.drawBadge(context, position,
                        ClockRenderer.getClockFace((Integer) settings.getValue("clock_style") - 1), value);
                break;
            // The pattern and colour rows cross-reference each other. Pattern previews take the
            // colour index from the yourname_color setting, while colour previews use their own
            // position as that index together with the selected pattern. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            case "yourname_pattern":
                bitmap = YourNameIcons.circularCrop(
                        context, position,
                        YourNameIcons.getPreview(position),
                        Color.parseColor(context.getResources().getStringArray(AppResources.ArrayRes.yourname_color)[(Integer) settings.getValue("yourname_color")]));
                break;
            case "yourname_color":
                bitmap = YourNameIcons.circularCrop(
                        context, position,
                        YourNameIcons.getPreview((Integer) settings.getValue("yourname_pattern")),
                        Color.parseColor(context.getResources().getStringArray(AppResources.ArrayRes.yourname_color)[position]));
                break;
            case "yourname_typeface":
                bitmap = YourNameIcons.drawFontSample(context, position, value);
                break;
            case "yourname_size":
                bitmap = YourNameIcons.drawSizeSample(context, position, value);
                break;
            case "yourname_position":
                bitmap = YourNameIcons.drawLetterA(context, position, value);
                break;
            case "magictouch_style":
                // Position 0 is the touch icon, and position 1 calls magicBitmap with -1. Each
                // position n from 2 up uses magic style n-2, so position 4 uses style 2.
                if(position == 0) {
                    bitmap = IconFactory.touchBitmap(context, position, value);
                } else if(position == 1) {
                    bitmap = IconFactory.magicBitmap(-1);
                } else {
                    bitmap = IconFactory.magicBitmap(position-2);
                }
                break;
            case "magictouch_sound":
                bitmap = IconFactory.soundBitmap(context, position);
                break;
            case "magictouch_volume":
                bitmap = IconFactory.soundIndicatorBitmap(context, position);
                break;
            case "emoji_animation":
                // Each emoji case loads the ic_emoji drawable anew on every call and passes it in
                // as the base image.
                bitmap = EmojiIcons.shapeBitmap(context, position, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_emoji), value);
                break;
            case "emoji_number":
                bitmap = EmojiIcons.numberBitmap(context, position, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_emoji), value);
                break;
            case "emoji_size":
                bitmap = EmojiIcons.sizeBitmap(context, position, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_emoji), value);
                break;
            case "emoji_speed":
                bitmap = EmojiIcons.speedBitmap(context, position, IconUtils.loadBitmap(context, AppResources.DrawableRes.ic_emoji), value);
                break;
        }
        // Keys that match no case reach this return with bitmap still null.
        return bitmap;
    }

    /**
     * Only magictouch_sound has a label, the ringtone name for value. Every other key, including
     * null, gets an empty string, since equals is called on the literal.
     */
    public static String getSoundLabel(Context context, String key, int value) {
        if("magictouch_sound".equals(key)) {
            return IconFactory.ringtoneName(context, value);
        }
        return "";
    }
}
