package com.torbedor.iReader.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills the ${name} variables of a path template from a map; unknown names stay as written.
 */
public class PathResolver {

    public static String resolve(String template, Map<String, String> variables) {
        if (template == null || variables == null) {
            return template;
        }
        String path = template;
        for (Map.Entry<String, String> v : variables.entrySet()) {
            if (v.getValue() != null) {
                path = path.replace("${" + v.getKey() + "}", v.getValue());
            }
        }
        return path;
    }

    /** The names written between pairs of the delimiter in a template, e.g. "$$name$$". */
    public static List<String> parseTags(String template, String delimiter) {
        List<String> tags = new ArrayList<String>();
        if (template == null) {
            return tags;
        }
        String[] parts = template.split(java.util.regex.Pattern.quote(delimiter), -1);
        for (int i = 1; i < parts.length; i += 2) {
            tags.add(parts[i]);
        }
        return tags;
    }

    /** Replaces each "$$name$$" of the template by its value. */
    public static String fillTags(String template, Map<String, String> values) {
        if (template == null || values == null) {
            return template;
        }
        String out = template;
        for (Map.Entry<String, String> v : values.entrySet()) {
            out = out.replace("$$" + v.getKey() + "$$", v.getValue() == null ? "" : v.getValue());
        }
        return out;
    }
}
