/*
 * Orders Integer keys largest first, so the TreeMap in SortByType visits its highest type
 * constants first.
 */
package lordetia.task;

import java.util.Comparator;

 class DescendingIntComparator implements Comparator {
    final SortByType owner;

    DescendingIntComparator(SortByType sorter) {
        this.owner = sorter;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareValues((Integer)first, (Integer)second);
    }

    public int compareValues(Integer first, Integer second) {
        // For example, compareValues(3, 5) returns 1, so 5 sorts before 3.
        return first.intValue() < second.intValue()?1:(first.intValue() > second.intValue()?-1:0);
    }
}
