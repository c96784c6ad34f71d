/*
 * Shows the agreement text: the view is inflated, the raw terms resource is read whole into a
 * string and set on the text view, and then the stream is closed.
 */
package com.zensavan.wifi.view.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavan.wifi.R;
import com.zensavan.wifi.util.io.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

public final class AgreementFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.agreement_layout, container, false);
		TextView agreementText = (TextView)rootView.findViewById(R.id.a_agreement);
		InputStream inputStream = this.getResources().openRawResource(R.raw.wifitogetherterms);
		String agreement = StreamUtil.read(inputStream);
		agreementText.setText(agreement);
		// The stream is closed only after its text has been read; a close failure is printed and
		// the view is still returned.
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rootView;
	}
}
