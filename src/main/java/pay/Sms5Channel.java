package pay;

/**
 * The sms5 operator channel; it pays by SMS like sms2.
 */
public class Sms5Channel extends Sms2Channel {
}
