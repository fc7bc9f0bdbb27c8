package pay;

/**
 * The sms3 operator channel; it pays by SMS like sms2.
 */
public class Sms3Channel extends Sms2Channel {
}
