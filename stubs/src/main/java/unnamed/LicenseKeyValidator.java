/*
 * Stand-in for the licence check, which can't be had here. It refuses every code, so the program
 * always stays unregistered.
 */
package unnamed;

public final class LicenseKeyValidator
{
    public static boolean isValid(String code)
    {
        return false;
    }
}
