package pay;

/**
 * The sms4 operator channel; it pays by SMS like sms2.
 */
public class Sms4Channel extends Sms2Channel {
}
