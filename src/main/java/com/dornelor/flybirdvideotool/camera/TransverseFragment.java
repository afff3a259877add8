/*
 * Lets the user pick a bit-rate, a preview size and a frame rate, then starts TransverseCamera
 * with those choices. onCreateView fills three in-memory option lists and copies four values from
 * the host MainActivity. It then attaches one click listener to each of three TextViews and one to
 * the start button. Each TextView listener builds a centered PopupWindow around a ListView fed by
 * its list. Picking a row turns its label back into a value stored in a field. btnListener later
 * copies all those fields into Intent extras, so any setting never chosen goes out as 0.
 */
package com.dornelor.flybirdvideotool.camera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dornelor.flybirdvideotool.MainActivity;
import com.dornelor.flybirdvideotool.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransverseFragment extends Fragment {

    static final String TAG = "MainActivity";
    /**
     * bfid, list_id, user_img and nick_name are copied from MainActivity in onCreateView and only
     * forwarded as extras by btnListener.
     */
    private String bfid;
    private int list_id;
    private String user_img;
    private String nick_name;
    // 直播质量那个弹出框
    private PopupWindow pop;
    private View setView;
    private Button btn_start_preview;
    private ListView setting_list;
    /**
     * Rows for the bit-rate popup; each map holds exactly one "txtitem" entry, and the click
     * handler relies on that single entry when it parses the map's toString.
     */
    private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * Rows for the frame-rate popup under key "rateitem"; their order must match the switch
     * positions in frameListener.
     */
    private List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
    /**
     * Rows for the preview-size popup under key "poweritem", one per size the camera reports,
     * labeled width, then "x", then height.
     */
    private List<Map<String, String>> powerlist = new ArrayList<Map<String, String>>();
    // 分辨率弹出
    private PopupWindow powerpop;
    private View powersetView;
    private ListView power_setting_list;
    private TextView txt_transcoding_rate, txt_resolving_power, txt_frame_rate;
    /**
     * Bit-rate parsed from the chosen label, e.g. 400; stays 0 if nothing is picked before
     * starting.
     */
    private int data_rate;
    private Camera camera;
    /**
     * Each of state, state2 and powerstate becomes 1 when its popup is shown and goes back to 0
     * only when a click on its TextView dismisses it.
     */
    private int state, state2;
    private int powerstate;
    // 设置高度
    private int set_heigh;
    // 帧率
    private int min_frame_rate;
    /**
     * min_frame_rate and max_frame_rate are set together by frameListener and are always 5 apart,
     * e.g. row 1 gives 20 and 25.
     */
    private int max_frame_rate;
    /**
     * pop2, setView2 and frame_setting_list are rebuilt each time the frame-rate popup is opened.
     */
    private PopupWindow pop2;
    private View setView2;
    private ListView frame_setting_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The option lists are filled before any listener can read them; initPowerListData opens
        // the camera briefly here to learn its sizes.
        View view = inflater.inflate(R.layout.transverse_fragment, container, false);

        // 调用直播质量
        initPopListData();
        // 调用帧率
        initPopListrate();
        // 调用分辨率
        initPowerListData();

        // The cast limits this fragment to a MainActivity host; any other activity makes it throw
        // ClassCastException.
        final MainActivity mainActivity = (MainActivity) getActivity();

        bfid = mainActivity.ChannelId;
        list_id = mainActivity.BFlist_id;
        user_img = mainActivity.UserImg;
        nick_name = mainActivity.NickName;

        txt_transcoding_rate = (TextView) view.findViewById(R.id.txt_transcoding_rate);
        txt_resolving_power = (TextView) view.findViewById(R.id.txt_resolving_power);
        txt_frame_rate = (TextView) view.findViewById(R.id.txt_frame_rate);
        btn_start_preview = (Button) view.findViewById(R.id.btn_start_preview);

        txt_transcoding_rate.setOnClickListener(listener);
        txt_resolving_power.setOnClickListener(powerListener);
        txt_frame_rate.setOnClickListener(frameListener);
        btn_start_preview.setOnClickListener(btnListener);

        return view;
    }

    // 帧率
    private View.OnClickListener frameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_frame_rate) {
                // A click while the popup is tracked as open closes it; state2 is tested first, so
                // pop2 is never read before its first creation.
                if (state2 == 1 && pop2.isShowing()) {
                    state2 = 0;
                    pop2.dismiss();

                } else {
                    // A fresh view, adapter and PopupWindow are built on each opening, so the rows
                    // always come from the current list2.
                    setView2 = getLayoutInflater(getArguments()).inflate(R.layout.frame_rate_popup, null);
                    frame_setting_list = (ListView) setView2.findViewById(R.id.rate_setting_list);
                    SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), list2, R.layout.frame_rate_item, new String[]{"rateitem"}, new int[]{R.id.txt_rate_item});
                    frame_setting_list.setAdapter(simpleAdapter);
                    // The size follows the tapped TextView: three times its width and nine times
                    // its height, so a 100x40 px view gives a 300x360 px popup.
                    pop2 = new PopupWindow(setView2, txt_frame_rate.getWidth() * 3, txt_frame_rate.getHeight() * 9);
                    // A transparent background is set so the outside-touch settings below take
                    // effect.
                    ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                    pop2.setBackgroundDrawable(cd);
                    // 设置Inputmode,使得软键盘不会覆盖
                    pop2.update();
                    pop2.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    pop2.setTouchable(true);
                    pop2.setOutsideTouchable(true);
                    pop2.setFocusable(true);
                    pop2.showAtLocation(setView2, Gravity.CENTER, 0, 0);
                    state2 = 1;

                    // Taps outside the popup are consumed and close it; every other event returns
                    // false so the list still receives it.
                    pop2.setTouchInterceptor(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pop2.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });

                    frame_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            // arg2 is the tapped row in list2 order: 0 is 20, 1 is 25, 2 is 30.
                            // Each case sets a 5-frame range ending at that label and shows the
                            // upper value.
                            switch (arg2) {
                                case 0: {
                                    Toast.makeText(getActivity(), "帧率20", Toast.LENGTH_SHORT).show();
                                    min_frame_rate = 15;
                                    max_frame_rate = 20;
                                    txt_frame_rate.setText("" + max_frame_rate);
                                    pop2.dismiss();
                                }

                                break;
                                case 1: {
                                    Toast.makeText(getActivity(), "帧率25", Toast.LENGTH_SHORT).show();
                                    min_frame_rate = 20;
                                    max_frame_rate = 25;
                                    txt_frame_rate.setText("" + max_frame_rate);
                                    pop2.dismiss();
                                }
                                break;
                                case 2: {
                                    Toast.makeText(getActivity(), "帧率30", Toast.LENGTH_SHORT).show();
                                    min_frame_rate = 25;
                                    max_frame_rate = 30;
                                    txt_frame_rate.setText("" + max_frame_rate);
                                    pop2.dismiss();
                                }
                                break;
                            }
                        }
                    });
                }
            }
        }
    };
    // 分辨率
    private View.OnClickListener powerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_resolving_power) {
                // Same toggle as the frame-rate popup, tracked by powerstate.
                if (powerstate == 1 && powerpop.isShowing()) {
                    powerstate = 0;
                    powerpop.dismiss();

                } else {
                    // The popup is rebuilt on each opening from powerlist, which is empty if the
                    // camera could not be opened.
                    powersetView = getLayoutInflater(getArguments()).inflate(R.layout.power_popup, null);
                    power_setting_list = (ListView) powersetView.findViewById(R.id.power_setting_list);
                    SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), powerlist, R.layout.power_item, new String[]{"poweritem"}, new int[]{R.id.txt_power_item});
                    power_setting_list.setAdapter(simpleAdapter);
                    // Sized like the other popups: three times the width and nine times the height
                    // of txt_resolving_power.
                    powerpop = new PopupWindow(powersetView, txt_resolving_power.getWidth() * 3, txt_resolving_power.getHeight() * 9);
                    ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                    powerpop.setBackgroundDrawable(cd);
                    // 设置Inputmode,使得软键盘不会覆盖
                    powerpop.update();
                    powerpop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    powerpop.setTouchable(true);
                    powerpop.setOutsideTouchable(true);
                    powerpop.setFocusable(true);
                    powerpop.showAtLocation(powersetView, Gravity.CENTER, 0, 0);
                    powerstate = 1;

                    // Outside taps are consumed and dismiss the popup; other touches pass through
                    // to the list.
                    powerpop.setTouchInterceptor(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                powerpop.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });

                    power_setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                            // arg2 indexes powerlist in adapter order. For a one-entry map,
                            // toString gives e.g. "{poweritem=1280x720}", and cutting after "="
                            // and before the closing brace leaves "1280x720".
                            Map<String, String> stringpower = powerlist.get(arg2);
                            String result1 = stringpower.toString();
                            result1 = result1.substring(result1.indexOf("=") + 1, result1.length() - 1);
                            txt_resolving_power.setText("" + result1);
                            // 获取String中 x 前的字符串截取
                            String stringheigh = result1;
                            // The part before "x" is the first number of the label, which
                            // initPowerListData builds as width. For example "1280x720" gives
                            // set_heigh = 1280. A label without "x" makes indexOf return -1 and
                            // substring throws.
                            stringheigh = stringheigh.substring(0, stringheigh.indexOf("x"));
                            //字符串转int
                            set_heigh = Integer.parseInt(stringheigh);
                            powerpop.dismiss();
                        }
                    });
                }
            }
        }
    };
    // 直播质量
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_transcoding_rate) {
                // Same toggle as the other popups, tracked by state.
                if (state == 1 && pop.isShowing()) {
                    state = 0;
                    pop.dismiss();
                } else {
                    setView = getLayoutInflater(getArguments()).inflate(R.layout.setting_popup, null);
                    setting_list = (ListView) setView.findViewById(R.id.setting_list);
                    SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), list, R.layout.pop_item, new String[]{"txtitem"}, new int[]{R.id.txt_item});
                    setting_list.setAdapter(simpleAdapter);
                    // Sized as three times the width and nine times the height of
                    // txt_transcoding_rate.
                    pop = new PopupWindow(setView, txt_transcoding_rate.getWidth() * 3, txt_transcoding_rate.getHeight() * 9);
                    ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                    pop.setBackgroundDrawable(cd);
                    // 设置Inputmode,使得软键盘不会覆盖
                    pop.update();
                    pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    pop.setTouchable(true);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.showAtLocation(setView, Gravity.CENTER, 0, 0);
                    state = 1;

                    pop.setTouchInterceptor(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                pop.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });

                    setting_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
                            // Worked example: the row {txtitem=400} gives the text 400, which
                            // parseInt turns into data_rate 400. Every label in list is all
                            // digits, so each row parses.
                            Map<String, String> stringrate = list.get(arg2);
                            String resultrate = stringrate.toString();
                            resultrate = resultrate.substring(resultrate.indexOf("=") + 1, resultrate.length() - 1);
                            data_rate = Integer.parseInt(resultrate);
                            txt_transcoding_rate.setText("" + resultrate);
                            pop.dismiss();
                        }
                    });
                }
            }
        }
    };

    /**
     * Copies each collected value into an extra for TransverseCamera. Settings never chosen go out
     * as 0. The MainActivity values go out as they were when the view was created.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent tIntent = new Intent();
            tIntent.putExtra("bf_id", bfid);
            tIntent.putExtra("list_id", list_id);
            tIntent.putExtra("user_img", user_img);
            tIntent.putExtra("nick_name", nick_name);
            tIntent.putExtra("data_rate", data_rate);
            tIntent.putExtra("set_heigh", set_heigh);
            tIntent.putExtra("min_frame_rate", min_frame_rate);
            tIntent.putExtra("max_frame_rate", max_frame_rate);
            tIntent.setClass(getActivity(), TransverseCamera.class);
            startActivity(tIntent);
        }
    };

    /**
     * Builds sixteen bit-rate rows, from 400 up to 2960. Each row needs its own map because the
     * adapter reads one map per row.
     */
    private void initPopListData() {
        // A rebuilt view fills the lists again from empty.
        list.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("txtitem", "400");
        list.add(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("txtitem", "480");
        list.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("txtitem", "640");
        list.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("txtitem", "720");
        list.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("txtitem", "800");
        list.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("txtitem", "960");
        list.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("txtitem", "1200");
        list.add(map6);

        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("txtitem", "1440");
        list.add(map7);

        Map<String, String> map8 = new HashMap<String, String>();
        map8.put("txtitem", "1600");
        list.add(map8);

        Map<String, String> map9 = new HashMap<String, String>();
        map9.put("txtitem", "1840");
        list.add(map9);

        Map<String, String> map10 = new HashMap<String, String>();
        map10.put("txtitem", "2000");
        list.add(map10);

        Map<String, String> map11 = new HashMap<String, String>();
        map11.put("txtitem", "2240");
        list.add(map11);

        Map<String, String> map12 = new HashMap<String, String>();
        map12.put("txtitem", "2400");
        list.add(map12);

        Map<String, String> map13 = new HashMap<String, String>();
        map13.put("txtitem", "2560");
        list.add(map13);

        Map<String, String> map14 = new HashMap<String, String>();
        map14.put("txtitem", "2800");
        list.add(map14);

        Map<String, String> map15 = new HashMap<String, String>();
        map15.put("txtitem", "2960");
        list.add(map15);
    }

    /**
     * Lists the preview sizes reported by the camera that Camera.open() returns, as width"x"height
     * labels, in the order the camera gives them.
     */
    private void initPowerListData() {
        powerlist.clear();
        // Camera.open() throws if the camera is held elsewhere and gives null without a back
        // camera. This runs inside onCreateView, so either way the list stays empty.
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // held elsewhere
        }
        if (camera == null) {
            return;
        }
        // The sizes are read while the camera is open and copied into strings, so nothing refers
        // to the camera after it is released.
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size arr : supportedPreviewSizes) {
            Map<String, String> pmap = new HashMap<String, String>();
            pmap.put("poweritem", arr.width + "x" + arr.height);
            powerlist.add(pmap);
        }
        // Releasing the camera lets TransverseCamera open it later.
        camera.release();
    }

    /**
     * Only the shown frame-rate labels are built here; the matching min/max pairs are hard-coded
     * in frameListener's switch.
     */
    private void initPopListrate() {
        list2.clear();
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("rateitem", "20");
        list2.add(map2);

        Map<String, String> map21 = new HashMap<String, String>();
        map21.put("rateitem", "25");
        list2.add(map21);

        Map<String, String> map22 = new HashMap<String, String>();
        map22.put("rateitem", "30");
        list2.add(map22);
    }

    /**
     * Only calls the base implementation; no menu items are added.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
