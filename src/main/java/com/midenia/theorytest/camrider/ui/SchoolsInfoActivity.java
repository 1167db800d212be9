/*
 * Shows one driving school's details from the School serialized into the launching Intent, and
 * offers directions in a map app. onCreate fills the header, logo and text views, letting
 * showField hide each field that has no text, and wires the directions button to openInMaps, which
 * builds a geo URI from the coordinates and provider name.
 */
package com.midenia.theorytest.camrider.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midenia.refactoring.presentation.main.header.HeaderView;
import com.midenia.theorytest.R;
import com.midenia.theorytest.camrider.School;

import java.util.Locale;

import kotlin.Unit;

/**
 * Details of one driving school, passed as the "school" extra.
 */
public class SchoolsInfoActivity extends AppCompatActivity {

    /**
     * Key under which the caller must put a School with putExtra before starting this activity.
     */
    public static final String SCHOOL_EXTRA = "school";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schools_info);

        School school = (School) getIntent().getSerializableExtra(SCHOOL_EXTRA);
        // With no School the screen closes at once; the return stops onCreate before any view
        // reads the null school.
        if (school == null) {
            finish();
            return;
        }

        HeaderView header = findViewById(R.id.header);
        header.setTitle(school.getProvider());
        header.hideActionButton();
        header.showBackButton();
        // The listener is a Kotlin function returning Unit, so this Java lambda has to return
        // Unit.INSTANCE.
        header.setBackButtonListener(() -> {
            finish();
            return Unit.INSTANCE;
        });

        ImageView logo = findViewById(R.id.school_logo);
        // An id of 0 means no drawable was found, so the image is removed with GONE, which frees
        // its space as well.
        if (school.getLogo() != 0) {
            logo.setImageResource(school.getLogo());
        } else {
            logo.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.school_provider)).setText(school.getProvider());
        showField(R.id.school_office, school.getOffice());
        showField(R.id.school_address, school.getAddress());
        showField(R.id.school_phone, school.getPhone());
        showField(R.id.school_email, school.getEmail());
        showField(R.id.school_website, school.getWebsite());

        Button directions = findViewById(R.id.school_directions);
        directions.setOnClickListener(v -> openInMaps(school));
    }

    private void showField(int id, String value) {
        TextView view = findViewById(id);
        // TextUtils.isEmpty is true for null and for text of length 0; such fields disappear
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
        }
    }

    private void openInMaps(School school) {
        // Locale.US forces a dot as decimal separator and %f prints six decimals: 51.5 and -0.12
        // become "51.500000,-0.120000".
        String position = String.format(Locale.US, "%f,%f", school.getLatitude(), school.getLongitude());
        // The query repeats the position with the provider name in parentheses as the marker
        // label; Uri.encode escapes characters such as spaces in that name.
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(school.getProvider()) + ")");
        try {
            // startActivity throws ActivityNotFoundException when nothing handles the geo URI;
            // catching it leaves the tap without effect instead of crashing the screen.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no map app on the device
        }
    }
}
