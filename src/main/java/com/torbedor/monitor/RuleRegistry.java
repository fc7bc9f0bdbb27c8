/*
 * Holds an ordered list of file-listing rules and finds them by type and name. Each finder scans
 * in insertion order and returns the first match, or null when none matches. The count lookup
 * matches on a name prefix; the others need the exact name.
 */
package com.torbedor.monitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RuleRegistry {

    enum RuleType {
        FileIgnore,
        FileListCount,
        FileList,
        FileListLimitSize,
        FileListLimitExt,
        FileListLimitSizeExt;

        /**
         * Codes 0 to 5 follow the declaration order, so 3 gives FileListLimitSize. Any other code
         * gives null, which callers must handle.
         */
        public static RuleType fromCode(int i) {
            switch (i) {
                case 0: {
                    return FileIgnore;
                }
                case 1: {
                    return FileListCount;
                }
                case 2: {
                    return FileList;
                }
                case 3: {
                    return FileListLimitSize;
                }
                case 4: {
                    return FileListLimitExt;
                }
                case 5: {
                    return FileListLimitSizeExt;
                }
                default: {
                    return null;
                }
            }
        }
    }


    public static class Rule {
        public RuleType type;
        public String name;
        public int limit;
        public String value;
    }


    /**
     * Duplicates are allowed; for a given type and name, the lookups return only the first one
     * added.
     */
    private List<Rule> rules = new ArrayList<Rule>();

    public void addRule(Rule rule){
        rules.add(rule);
    }

    /**
     * A count rule covers its folder and every folder below it.
     */
    public Rule findListCountRule(String name){
        for(Iterator<Rule> iterator = rules.iterator(); iterator.hasNext();) {
            Rule rule = iterator.next();
            // A plain prefix test: a rule named "/a" matches "/a/b" and also "/ab". The first rule
            // added wins, even when a longer prefix comes later.
            if (rule.type == RuleType.FileListCount && name.startsWith(rule.name)) {
                return rule;
            }
        }
        return null;
    }

    public Rule findFileListRule(String name){
        for (Iterator<Rule> iterator = rules.iterator(); iterator.hasNext();) {
            Rule rule = iterator.next();
            // A case-sensitive exact match; the other finders below use the same test with their
            // own type.
            if (rule.type == RuleType.FileList && rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }

    public Rule findLimitSizeRule(String name){
        for (Iterator<Rule> iterator = rules.iterator(); iterator.hasNext();) {
            Rule rule = iterator.next();
            if (rule.type == RuleType.FileListLimitSize && rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }

    public Rule findLimitExtRule(String name){
        for (Iterator<Rule> iterator = rules.iterator(); iterator.hasNext();) {
            Rule rule = iterator.next();
            if (rule.type == RuleType.FileListLimitExt && rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }

    public Rule findLimitSizeExtRule(String name){
        for (Iterator<Rule> iterator = rules.iterator(); iterator.hasNext();) {
            Rule rule = iterator.next();
            if (rule.type == RuleType.FileListLimitSizeExt && rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }
}
