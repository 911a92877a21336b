/*
 * Shows the latest lottery draw fetched as JSON and lets the user check a six-digit ticket against
 * it, with a radio stream toggle on the same screen. On each resume the getData task downloads the
 * draw on a background thread and stores the numbers in fields. onPostExecute then writes them to
 * the text views and builds the RecyclerView sections. checkLotto reads the same fields on the UI
 * thread when the check button is pressed, and shows a result dialog. Both buttons share a click
 * counter in DataConfig that shows an interstitial ad on every adsShow-th click before running the
 * action. Radio playback status arrives as EventBus strings that switch the play/pause icon.
 */
package com.brinotra.listenlottotoday.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brinotra.listenlottotoday.Adapter.TypeAdapter;
import com.brinotra.listenlottotoday.AppConfig.DataConfig;
import com.brinotra.listenlottotoday.Model.SectionDataModel;
import com.brinotra.listenlottotoday.Model.SingleItemModel;
import com.brinotra.listenlottotoday.R;
import com.brinotra.listenlottotoday.player.RadioManager;
import com.brinotra.listenlottotoday.util.NetworkCheck;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckLottoFragment extends Fragment {

    /**
     * Log tag used by the fetch task for parse progress and connection errors.
     */
    private static final String TAG = "JSON555";

    LinearLayout loading_layout;

    TextView tv_period, tv_num_1, tv_detail_1, tv_num_l2, tv_detail_l2;
    TextView tv_num_f3, tv_detail_f3, tv_num_l3, tv_detail_l3;
    TextView tv_num_n1_1, tv_num_n1_2, tv_detail_n1;

    EditText et_input_num;
    Button check_now_btn;

    /**
     * The four lists hold the "number" strings of type entries 5 to 8 of the draw. They stay null
     * until the first successful parse reaches them.
     */
    ArrayList list_prize_2;
    ArrayList list_prize_3;
    ArrayList list_prize_4;
    /**
     * list_prize_5 is assigned after every scalar field and the other three lists, so a non-null
     * list_prize_5 means all of them have been set by some parse.
     */
    ArrayList list_prize_5;

    /**
     * Section models for recyclerView_lotto, one per type entry 5 to 8, rebuilt on every
     * successful fetch.
     */
    ArrayList TypeArray;
    RecyclerView recyclerView_lotto;

    private InterstitialAd mInterstitialAd;

    /**
     * Draw values written by getData.doInBackground on its worker thread and read later on the UI
     * thread by onPostExecute and checkLotto.
     */
    String period, detail_1, num_1, detail_l2, num_l2, detail_f3, num_f3_1, num_f3_2;
    String detail_l3, num_l3_1, num_l3_2, detail_n1, num_n1_1, num_n1_2;

    TextView textView;
    RadioManager radioManager;
    ImageButton trigger;
    String streamURL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_check_lotto, container, false);

        // The first ad is requested when the view is created, so one may be ready by the time
        // adsCount reaches adsShow.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

        loading_layout = v.findViewById(R.id.loading_layout);

        tv_period = v.findViewById(R.id.tv_period);
        tv_num_1 = v.findViewById(R.id.tv_num1);
        tv_detail_1 = v.findViewById(R.id.tv_detail_1);
        tv_num_l2 = v.findViewById(R.id.tv_num_l2);
        tv_detail_l2 = v.findViewById(R.id.tv_detail_l2);
        tv_num_f3 = v.findViewById(R.id.tv_numf3);
        tv_detail_f3 = v.findViewById(R.id.tv_detail_f3);
        tv_num_l3 = v.findViewById(R.id.tv_num_l3);
        tv_detail_l3 = v.findViewById(R.id.tv_detail_l3);
        tv_num_n1_1 = v.findViewById(R.id.tv_numn1_1);
        tv_num_n1_2 = v.findViewById(R.id.tv_numn1_2);
        tv_detail_n1 = v.findViewById(R.id.tv_detail_n1);

        et_input_num = v.findViewById(R.id.input_num);
        check_now_btn = v.findViewById(R.id.btn_check_now);
        check_now_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the interstitial every adsShow clicks, then run the action
                if (DataConfig.adsCount == DataConfig.adsShow) {
                    // When the counter hits the threshold but no ad is loaded, the else branch
                    // resets the counter and runs the check at once. For example, with adsCount at
                    // 1 and adsShow at 3, the first two clicks raise the count to 3 and the third
                    // click takes this branch.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        DataConfig.adsCount = 1;

                        // The check runs only after the ad closes or fails, so the result dialog
                        // does not open underneath the interstitial.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                // Swapping in an empty listener makes this callback act once, so a
                                // later ad on the same object does not rerun an old check.
                                mInterstitialAd.setAdListener(new AdListener() {});

                                CheckLottoBtn();
                                // A fresh request is made because a shown interstitial cannot be
                                // shown again.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                mInterstitialAd.setAdListener(new AdListener() {});

                                CheckLottoBtn();
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    } else {
                        DataConfig.adsCount = 1;

                        CheckLottoBtn();
                    }
                } else {
                    // Below the threshold the count grows by one and the action runs with no ad.
                    DataConfig.adsCount++;

                    CheckLottoBtn();
                }
            }
        });

        recyclerView_lotto = v.findViewById(R.id.recycler_lotto);

        textView = v.findViewById(R.id.name);
        // The selected state lets a marquee ellipsize scroll, if the layout gives this view one.
        textView.setSelected(true);
        radioManager = RadioManager.with(getActivity());
        trigger = v.findViewById(R.id.playTrigger);
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same ad gating and shared counter as the check button, so clicks on
                // either button advance the same count.
                if (DataConfig.adsCount == DataConfig.adsShow) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        DataConfig.adsCount = 1;

                        mInterstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Clears the one-shot listener before playing, for the same reason
                                // as in the check button handler.
                                mInterstitialAd.setAdListener(new AdListener() {});

                                playRadio();
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                mInterstitialAd.setAdListener(new AdListener() {});

                                playRadio();
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });
                    } else {
                        DataConfig.adsCount = 1;

                        playRadio();
                    }
                } else {
                    DataConfig.adsCount++;

                    playRadio();
                }
            }
        });


        return v;
    }

    /**
     * Passes the fixed stream address to RadioManager.playOrPause on every tap. The trigger icon
     * is not changed here; it changes only when onEvent receives a status.
     */
    private void playRadio() {
        streamURL = "http://prdonline.prd.go.th:8202/;stream.mp3";
        radioManager.playOrPause(streamURL);

        textView.setText(getString(R.string.radio_info));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired, so
        // playback events reach onEvent only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the RadioManager binding made in onResume when the fragment is destroyed.
        radioManager.unbind();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String status) {
        // Any status string is accepted. LOADING does nothing extra, and ERROR also shows a toast.
        switch (status) {
            case "PlaybackStatus_LOADING":

                break;
            case "PlaybackStatus_ERROR":
                Toast.makeText(getActivity(), R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
        }
        // The pause icon shows only for "PlaybackStatus_PLAYING"; every other status, LOADING
        // included, shows the play arrow.
        trigger.setImageResource(status.equals("PlaybackStatus_PLAYING")
                ? R.drawable.ic_pause_black
                : R.drawable.ic_play_arrow_black);
    }

    /**
     * First gate on the input: an empty field opens the error dialog with its check-again line
     * hidden. Any other text goes on to checkLotto, which also checks the length.
     */
    private void CheckLottoBtn() {
        if (TextUtils.isEmpty(et_input_num.getText())) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.result_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tv_result = dialog.findViewById(R.id.tv_result);
            tv_result.setText(getString(R.string.error_input_num));
            TextView tv_check_again = dialog.findViewById(R.id.tv_check_again);
            tv_check_again.setVisibility(View.GONE);

            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            checkLotto();
        }
    }

    private void checkLotto() {
        // The keyboard is hidden before any dialog or toast, so it does not cover the result.
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(et_input_num.getWindowToken(),
                0);

        ArrayList<String> prize_number = new ArrayList<>();

        // Only input of exactly six characters goes on. Five or seven characters get the same
        // error dialog as empty input.
        if (!(et_input_num.getText().toString().length() == 6)) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.result_dialog);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView tv_result = dialog.findViewById(R.id.tv_result);
            tv_result.setText(getString(R.string.error_input_num));
            TextView tv_check_again = dialog.findViewById(R.id.tv_check_again);
            tv_check_again.setVisibility(View.GONE);

            Button btn_ok = dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (list_prize_5 == null) { // the draw has not loaded yet
            Toast.makeText(getActivity(), R.string.no_draw, Toast.LENGTH_SHORT).show();
        } else {

            // Example: input "123456" gives num_f3 "123", num_l3 "456" and num_l2 "56". The suffix
            // offsets come from the EditText length, which equals check_number's length here.
            String check_number = et_input_num.getText().toString();
            String num_f3 = check_number.substring(0, 3);
            String num_l3 = check_number.substring(et_input_num.length() - 3);
            String num_l2 = check_number.substring(et_input_num.length() - 2);

            // Each test uses contains, so a prize matches when its stored string holds the input
            // anywhere inside it. Every matching test adds its prize label to prize_number.
            if (num_1.contains(check_number)) {
                String prize_1 = getString(R.string.tv_prize1);
                prize_number.add(prize_1);
            }
            if (num_n1_1.contains(check_number) || num_n1_2.contains(check_number)) {
                String prize_n1 = getString(R.string.tv_prize_n1);
                prize_number.add(prize_n1);
            }
            // Each matching list entry adds one label, so a number that appears twice in one list
            // adds that label twice.
            for (Object prize : list_prize_2) {
                if (prize.toString().contains(check_number)) {
                    String prize_2 = getString(R.string.tv_prize_2);
                    prize_number.add(prize_2);
                }
            }
            for (Object prize : list_prize_3) {
                if (prize.toString().contains(check_number)) {
                    String prize_3 = getString(R.string.tv_prize_3);
                    prize_number.add(prize_3);
                }
            }
            for (Object prize : list_prize_4) {
                if (prize.toString().contains(check_number)) {
                    String prize_4 = getString(R.string.tv_prize_4);
                    prize_number.add(prize_4);
                }
            }
            for (Object prize : list_prize_5) {
                if (prize.toString().contains(check_number)) {
                    String prize_5 = getString(R.string.tv_prize_5);
                    prize_number.add(prize_5);
                }
            }
            // The local num_l2 shadows the field of the same name. this.num_l2 is the drawn
            // two-digit number, and num_l2 is the last two digits of the input.
            if (this.num_l2.contains(num_l2)) {
                String prize_l2 = getString(R.string.tv_prizel2);
                prize_number.add(prize_l2);
            }
            // The front-three and last-three prizes each have two drawn numbers, and a match on
            // either one adds the label a single time.
            if (num_f3_1.contains(num_f3) || num_f3_2.contains(num_f3)) {
                String prize_f3 = getString(R.string.tv_prize_f3);
                prize_number.add(prize_f3);
            }
            if (num_l3_1.contains(num_l3) || num_l3_2.contains(num_l3)) {
                String prize_l3 = getString(R.string.tv_prize_l3);
                prize_number.add(prize_l3);
            }
            // An empty list means no test matched, so the losing text is built from the input and
            // the draw period.
            if (prize_number.isEmpty()) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.result_dialog);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                TextView tv_result = dialog.findViewById(R.id.tv_result);
                tv_result.setText(getString(R.string.info_lose_1) + " " + check_number
                        + getString(R.string.info_lose_2) + " " + period);
                TextView tv_check_again = dialog.findViewById(R.id.tv_check_again);
                tv_check_again.setVisibility(View.VISIBLE);

                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.result_dialog);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                TextView tv_result = dialog.findViewById(R.id.tv_result);
                // TextUtils.join puts " " + info_win_3 + " " between labels. For example, two
                // labels A and B become "A <info_win_3> B", wrapped by the info_win texts, the
                // input and the period.
                tv_result.setText(getString(R.string.info_win_1) + " " + check_number
                        + getString(R.string.info_win_2) + TextUtils.join(" "
                        + getString(R.string.info_win_3) + " ", prize_number)
                        + getString(R.string.info_win_4) + " " + period);
                TextView tv_check_again = dialog.findViewById(R.id.tv_check_again);
                tv_check_again.setVisibility(View.VISIBLE);

                Button btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The draw is fetched again on every resume, but only when NetworkCheck reports a
        // connection. Without one, the fields keep whatever an earlier fetch stored.
        if (NetworkCheck.isConnect(getActivity())) {
            new getData().execute(DataConfig.URL_DATA_HOME);
        }

        // Binding here pairs with the unbind in onDestroy.
        radioManager.bind();
    }

    /**
     * Fetches and parses the draw off the UI thread. It returns 1 only when every parse step
     * finished and 0 on any failure.
     */
    private class getData extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            // The loading overlay is shown before the request starts, and onPostExecute hides it
            // on both success and failure.
            loading_layout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Integer doInBackground(String... strings) {
            // Stays 0 unless the code reaches the end of the parse block, so any failure path
            // returns 0.
            Integer result = 0;

            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection)
                        url.openConnection();

                int statusCode = urlConnection.getResponseCode();

                // Any status other than 200 skips parsing and returns 0.
                if (statusCode == 200) {
                    BufferedReader bufferedReader = new
                            BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream()));

                    StringBuilder response = new StringBuilder();
                    String line;
                    // Lines are joined with no separator. This does not affect parsing, because
                    // line breaks between JSON tokens are only whitespace.
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }

                    /**
                     * JSON Parsing
                     */
                    try {
                        JSONObject json_root = new JSONObject(response.toString());
                        // data_now must hold at least two objects: index 0 carries "date_name" and
                        // index 1 carries the "type" array.
                        JSONArray data_new_Array = json_root.optJSONArray("data_now");

                        // optJSONObject returns null for a missing index, and the call after it
                        // then throws a NullPointerException, which the outer catch logs.
                        JSONObject data_new_period = data_new_Array.optJSONObject(0);
                        period = data_new_period.optString("date_name");

                        JSONArray data_new_type = data_new_Array.optJSONObject(1).getJSONArray("type");

                        // The type array is read by fixed position: 0 is the single first prize, 1
                        // is front three, 2 is last three, 3 is last two, 4 holds the n1 pair, and
                        // 5 to 8 are lists.
                        JSONObject data_new_detail_1 = data_new_type.optJSONObject(0);
                        detail_1 = data_new_detail_1.optString("type_detail");
                        num_1 = data_new_detail_1.getJSONArray("number").getJSONObject(0)
                                .getString("number");

                        JSONObject data_new_detail_l2 = data_new_type.optJSONObject(3);
                        detail_l2 = data_new_detail_l2.optString("type_detail");
                        num_l2 = data_new_detail_l2.getJSONArray("number").getJSONObject(0)
                                .getString("number");

                        JSONObject data_new_detail_f3 = data_new_type.optJSONObject(1);
                        detail_f3 = data_new_detail_f3.optString("type_detail");
                        // Entries 1, 2 and 4 must each have at least two "number" objects, or
                        // getJSONObject(1) throws a JSONException and the result stays 0.
                        num_f3_1 = data_new_detail_f3.getJSONArray("number").getJSONObject(0)
                                .getString("number");
                        num_f3_2 = data_new_detail_f3.getJSONArray("number").getJSONObject(1)
                                .getString("number");

                        JSONObject data_new_detail_l3 = data_new_type.optJSONObject(2);
                        detail_l3 = data_new_detail_l3.optString("type_detail");
                        num_l3_1 = data_new_detail_l3.getJSONArray("number").getJSONObject(0)
                                .getString("number");
                        num_l3_2 = data_new_detail_l3.getJSONArray("number").getJSONObject(1)
                                .getString("number");

                        JSONObject data_new_detail_n1 = data_new_type.optJSONObject(4);
                        detail_n1 = data_new_detail_n1.optString("type_detail");
                        num_n1_1 = data_new_detail_n1.getJSONArray("number").getJSONObject(0)
                                .getString("number");
                        num_n1_2 = data_new_detail_n1.getJSONArray("number").getJSONObject(1)
                                .getString("number");

                        // Each list is replaced before it is filled, so numbers from an earlier
                        // fetch are not kept alongside the new ones.
                        list_prize_2 = new ArrayList();
                        JSONArray array_prize_2 = data_new_type.optJSONObject(5).getJSONArray("number");
                        for (int j2=0; j2<array_prize_2.length(); j2++) {
                            JSONObject prize2_item = array_prize_2.getJSONObject(j2);
                            list_prize_2.add(prize2_item.getString("number"));
                        }

                        list_prize_3 = new ArrayList();
                        JSONArray array_prize_3 = data_new_type.optJSONObject(6).getJSONArray("number");
                        for (int j3=0; j3<array_prize_3.length(); j3++) {
                            JSONObject prize3_item = array_prize_3.getJSONObject(j3);
                            list_prize_3.add(prize3_item.getString("number"));
                        }

                        list_prize_4 = new ArrayList();
                        JSONArray array_prize_4 = data_new_type.optJSONObject(7).getJSONArray("number");
                        for (int j4=0; j4<array_prize_4.length(); j4++) {
                            JSONObject prize4_item = array_prize_4.getJSONObject(j4);
                            list_prize_4.add(prize4_item.getString("number"));
                        }

                        list_prize_5 = new ArrayList();
                        JSONArray array_prize_5 = data_new_type.optJSONObject(8).getJSONArray("number");
                        for (int j5=0; j5<array_prize_5.length(); j5++) {
                            JSONObject prize5_item = array_prize_5.getJSONObject(j5);
                            list_prize_5.add(prize5_item.getString("number"));
                        }

                        TypeArray = new ArrayList();

                        // Covers entries 5 to 8 inclusive, so four sections are built from the
                        // same entries that filled the four prize lists.
                        for (int i = 5; i <= 8; i++) {
                            JSONObject data_item = data_new_type.optJSONObject(i);
                            SectionDataModel newDataModel = new SectionDataModel();

                            newDataModel.setHeaderTitle(data_item.optString("type_name"));
                            newDataModel.setHeaderDetail(data_item.optString("type_detail"));

                            // getJSONArray throws if "number" is missing, which ends the parse
                            // with result 0.
                            JSONArray single_item = data_item.getJSONArray("number");

                            ArrayList<SingleItemModel> singleItem = new ArrayList<>();
                            for (int j=0; j<single_item.length(); j++) {
                                JSONObject single_data = single_item.getJSONObject(j);
                                SingleItemModel singleItemModel = new SingleItemModel();
                                singleItemModel.setName(single_data.getString("number"));
                                singleItem.add(singleItemModel);
                            }
                            newDataModel.setAllItemsInSection(singleItem);
                            TypeArray.add(newDataModel);

                            Log.d(TAG, "array : " + i);
                        }

                        // Reached only after all nine type entries parsed, so 1 means every field
                        // and list now holds the new draw.
                        result = 1; // Successful
                    } catch (JSONException e) {
                        // A JSONException leaves result at 0. Fields assigned before the failure
                        // keep their new values.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Catches network errors and the NullPointerExceptions raised by missing JSON
                // entries.
                Log.d(TAG, e.getLocalizedMessage());
            }

            return result;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // isAdded guards getString and getActivity, which need the fragment to be attached to
            // its activity when the task finishes.
            if (integer == 1 && isAdded()) {

                tv_period.setText(getString(R.string.period) + " " + period);
                tv_detail_1.setText(detail_1);
                tv_num_1.setText(num_1);
                tv_detail_l2.setText(detail_l2);
                tv_num_l2.setText(num_l2);
                tv_detail_f3.setText(detail_f3);
                // Each pair of numbers shares one text view and is separated by three spaces.
                tv_num_f3.setText(num_f3_1 + "   " + num_f3_2);
                tv_detail_l3.setText(detail_l3);
                tv_num_l3.setText(num_l3_1 + "   " + num_l3_2);
                tv_detail_n1.setText(detail_n1);
                tv_num_n1_1.setText(num_n1_1);
                tv_num_n1_2.setText(num_n1_2);

                // A new adapter is built on every successful fetch, so the list always reflects
                // the latest TypeArray.
                recyclerView_lotto.setHasFixedSize(true);

                TypeAdapter typeAdapter = new TypeAdapter(getActivity(), TypeArray);
                recyclerView_lotto.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                recyclerView_lotto.setAdapter(typeAdapter);

                loading_layout.setVisibility(View.GONE);
            } else {
                // On failure the overlay is hidden and the views keep their previous text.
                loading_layout.setVisibility(View.GONE);
            }
        }
    }
}
