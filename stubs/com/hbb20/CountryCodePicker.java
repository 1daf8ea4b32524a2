// Stand-in for the country code picker library (built on androidx, not linkable beside appcompat-v7):
// a Spinner of the regions libphonenumber supports, with their calling codes.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Unlike the library's picker, which is a RelativeLayout with its own country dialog, this stub is
 * a plain Spinner of labels.
 */
public class CountryCodePicker extends Spinner {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final List<String> regions = new ArrayList<>(new TreeSet<>(phoneNumberUtil.getSupportedRegions()));

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> labels = new ArrayList<>();
        for (String region : regions) {
            labels.add(new Locale("", region).getDisplayCountry() + " +" + phoneNumberUtil.getCountryCodeForRegion(region));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
        setSelection(Math.max(0, regions.indexOf(Locale.getDefault().getCountry())));
    }

    public String getSelectedCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(regions.get(getSelectedItemPosition())));
    }
}
