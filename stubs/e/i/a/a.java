// Stand-in for the country picker library's Country (com.ybs.countrypicker): every ISO country, code c, name d, flag f (one plain placeholder).
package e.i.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class a {
    public String c; // ISO code, e.g. "US"
    public String d; // English name
    public int f;    // flag drawable (one placeholder for all: no flag images here)

    public a(String code, String name, int flag) {
        this.c = code;
        this.d = name;
        this.f = flag;
    }

    private static List<a> all;

    // Every country of the platform's ISO list, sorted by name
    public static synchronized List<a> a() {
        if (all == null) {
            List<a> list = new ArrayList<>();
            for (String code : Locale.getISOCountries()) {
                list.add(new a(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH),
                        com.quatenia.livevideochatgirls.randomchat.unlimitedchats.R.drawable.flag_placeholder));
            }
            list.sort(Comparator.comparing(x -> x.d));
            all = Collections.unmodifiableList(list);
        }
        return all;
    }
}
