/*
 * Serializable set of filter option lists: colors, level names, source names and thicknesses. Each
 * getter replaces a null list with a new stored empty one and removes a null entry before
 * returning it.
 */
package com.melrito.palerp.util.doman.deal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 源单查询筛选明细
 */
public class SourceSearchSelectItems  implements Serializable {

    public List<String> Colors;
    public List<String> LevelNames;
    public List<String> SourceNames;
    public List<String> Thicknesses;

    public List<String> getColors() {
        if (Colors == null) {
            Colors = new ArrayList<>();
        }
        // List.remove(null) removes only the first null. A list holding two nulls still holds one
        // after this call, and each further get removes one more.
        Colors.remove(null);
        return Colors;
    }

    public void setColors(List<String> colors) {
        Colors = colors;
    }

    public List<String> getLevelNames() {
        if (LevelNames == null) {
            LevelNames = new ArrayList<>();
        }
        LevelNames.remove(null);
        return LevelNames;
    }

    public void setLevelNames(List<String> levelNames) {
        LevelNames = levelNames;
    }

    public List<String> getSourceNames() {
        if (SourceNames == null) {
            SourceNames = new ArrayList<>();
        }
        SourceNames.remove(null);
        return SourceNames;
    }

    public void setSourceNames(List<String> sourceNames) {
        SourceNames = sourceNames;
    }

    public List<String> getThicknesses() {
        if (Thicknesses == null) {
            Thicknesses = new ArrayList<>();
        }
        Thicknesses.remove(null);
        return Thicknesses;
    }

    public void setThicknesses(List<String> thicknesses) {
        Thicknesses = thicknesses;
    }
}
