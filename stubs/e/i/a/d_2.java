// Stand-in for the country picker library's CountryPickerListener: told the country the user tapped.
package e.i.a;

public interface d_2 {
    void a(String name, String code, String dialCode, int flagDrawableResId);
}
