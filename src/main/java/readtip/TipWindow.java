package readtip;

/**
 * A tip shown over the reading page.
 */
public class TipWindow {
}
