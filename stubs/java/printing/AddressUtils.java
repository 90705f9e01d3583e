package printing;

/**
 * Stand-in for the printer SDK's address helper: a Bluetooth address as the adapter wants it,
 * or "" when there is none.
 */
public class AddressUtils {
    public static String normalize(String address) {
        return address == null ? "" : address.trim().toUpperCase();
    }
}
