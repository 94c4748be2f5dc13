// Stand-in for the country picker library's CountryPicker: a framework DialogFragment listing every country; a tap tells s0.
package e.i.a;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends DialogFragment {
    public d_2 s0;       // listener
    public boolean k0;   // the library's "dismissed" flag (set by callers; the framework keeps its own)
    public boolean l0;   // the library's "shown by me" flag
    public ListView list;

    // setArguments
    public void r0(Bundle bundle) {
        setArguments(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<a> countries = a.a();
        List<String> names = new ArrayList<>();
        for (a country : countries) {
            names.add(country.d);
        }
        Dialog dialog = new Dialog(getActivity());
        Bundle args = getArguments();
        dialog.setTitle(args != null ? args.getString("dialogTitle") : null);
        list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a country = countries.get(position);
                if (s0 != null) {
                    // The dial code is always empty in this stub; the library passes the country's
                    // own.
                    s0.a(country.d, country.c, "", country.f);
                }
            }
        });
        dialog.setContentView(list);
        return dialog;
    }
}
