/*
 * Orders wallpapers newest version first: a higher major, then minor, then patch comes earlier.
 * isSorted checks an iterable pair by pair with the same rule, so a caller can skip a full sort
 * when appended items keep the order; empty and single-item sequences count as sorted.
 */
package com.cylatra.application.daily;

import com.cylatra.tools.remote.Wallpaper;

import java.util.Comparator;
import java.util.Iterator;

public class BackgroundOrderComparator implements Comparator {

    @Override
    public int compare(Object one, Object two) {
        return compareItems((Wallpaper) one, (Wallpaper) two);
    }

    /**
     * Positive means two belongs first, e.g. majors 2 and 3 give 3 - 2 = 1, so the 3 sorts
     * earlier; equal parts fall through to minor, then patch.
     */
    public int compareItems(Wallpaper one, Wallpaper two) {
        if (one.major != two.major) {
            return two.major - one.major;
        } else if (one.minor != two.minor) {
            return two.minor - one.minor;
        } else {
            return two.patch - one.patch;
        }
    }

    public boolean isSorted(Iterable<Wallpaper> seq) {
        Iterator<Wallpaper> iter = seq.iterator();
        if (!iter.hasNext()) {
            return true;
        }
        Wallpaper prev = iter.next(), next;
        while (iter.hasNext()) {
            next = iter.next();
            if (compareItems(prev, next) > 0) {
                return false;
            }
            prev = next;
        }
        return true;
    }
}
