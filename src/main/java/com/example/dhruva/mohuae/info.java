/*
 * Shows a static information page: a fixed disclaimer and licensing guide in one text view, a
 * banner ad, and next and previous buttons. onCreate sets the layout and title, then starts the
 * Mobile Ads SDK with an AdsInitListener. It then requests a banner for the AdView, gives the
 * buttons InfoClickListener instances with codes 0 and 1, and finally fills the text view.
 */
package com.example.dhruva.mohuae;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.krackit.dhruva.moh.R;

import app.braverex.AdsInitListener;
import app.braverex.InfoClickListener;

/**
 * Holds no fields; everything is built again from the layout each time the activity is created.
 */
public class info extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle("Information");

        // Each id must exist in activity_info, otherwise findViewById returns null and the later
        // setOnClickListener or setText call fails with a NullPointerException.
        Button nextBtn = findViewById(R.id.gkq01next);
        Button prevBtn = findViewById(R.id.gkq01pb);
        TextView instructions = findViewById(R.id.gka02);

        // Initialization is started here, and the ad request below is issued right after it
        // without waiting for AdsInitListener's completion callback.
        MobileAds.initialize(this, new AdsInitListener());

        AdView adView = findViewById(R.id.adView);
        // The request is a default one with no extras, and this code sets neither the ad unit nor
        // the size, so the AdView from the layout must already carry them.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Set click listeners
        nextBtn.setOnClickListener(new InfoClickListener(this, 0));
        // The two listeners differ only in the code passed, 0 for next and 1 for previous;
        // InfoClickListener decides what each code does.
        prevBtn.setOnClickListener(new InfoClickListener(this, 1));

        // Instructions text (with disclaimer + simplified guide)
        String instructionText =
                "              ⚠️ Disclaimer:\n\n" +
                        "This app is an independent educational tool and is not affiliated with any UAE government authority. \n\n" +
                        "All information is for guidance only. For official details, visit the MOH/DHA/DOH websites.\n\n" +
                        "🎯 Our Goal: To help you learn, prepare, and succeed in your UAE healthcare licensing journey!\n\n" +
                        "🩺 Work as a Nurse in the UAE: Your Complete Guide\n\n" +
                        "The UAE offers excellent career opportunities for qualified healthcare professionals. Nursing is one of the highest-paying and most respected professions in the country, with average joining salaries for nurses starting around AED 80,000 per year.\n\n" +
                        "If you're a nurse or healthcare professional seeking employment in the UAE, you'll need to pass specific licensing exams conducted by regulatory authorities like MOH, DHA, or HAAD.\n\n" +

                        "📝 Who Conducts the Exams?\n\n" +
                        "1. MOH – Ministry of Health and Prevention\n" +
                        "2. DHA – Dubai Health Authority\n" +
                        "3. HAAD/DOH – Department of Health Abu Dhabi\n\n" +
                        "Each authority conducts its own licensing exams for different healthcare categories:\n" +
                        "- Physicians and Dentists\n" +
                        "- Pharmacists and Assistants\n" +
                        "- Nurses and Midwives\n" +
                        "- Lab & Radiology Technicians\n" +
                        "- Complementary & Alternative Medicine Practitioners\n\n" +

                        "📚 About the MOH Exam:\n" +
                        "- Conducted twice a year\n" +
                        "- Written MCQs, Practical, and Viva (varies by specialty)\n" +
                        "- Max 3 attempts allowed\n" +
                        "- No official syllabus (varies by specialty)\n\n" +

                        "🧾 Requirements for Nurses:\n" +
                        "- Valid Nursing License\n" +
                        "- Attested Degree/Diploma\n" +
                        "- Min 2 years of experience\n\n" +

                        "📄 Needed Documents:\n" +
                        "- CV (English)\n" +
                        "- Attested certificates\n" +
                        "- Work experience letters\n" +
                        "- Passport & UAE visa copies\n" +
                        "- 3 passport photos\n" +
                        "- MOH application form\n\n" +

                        "🧭 Two Guidelines:\n" +
                        "• Overseas applicants can complete registration after getting a job offer.\n" +
                        "• UAE residents must register before applying.\n\n";

        // The text is set once at creation from a single literal, so changing the guide means
        // editing that string, where blank lines from "\n\n" separate the sections.
        instructions.setText(instructionText);
    }
}
