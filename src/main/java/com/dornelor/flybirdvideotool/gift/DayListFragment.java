/*
 * Fetches one channel's daily gift log and shows it. onCreateView inflates the layout, then
 * initView reads the "list_id" argument, puts it into a request URL with type=day and sends it
 * through a Volley queue made for this view. Volley calls the listener on the main thread, where
 * Gson turns the body into a MyGiftModel. When success is set and err is "ok", the sum fills the
 * text view and the gift entries fill the ListView through an MGBaseAdapter. onDestroyView cancels
 * the request and stops the queue.
 */
package com.dornelor.flybirdvideotool.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornelor.flybirdvideotool.R;
import com.dornelor.flybirdvideotool.helper.MGBaseAdapter;
import com.dornelor.flybirdvideotool.helper.MyGiftAdapter;
import com.dornelor.flybirdvideotool.model.MyGiftModel;

import java.util.ArrayList;
import java.util.List;

public class DayListFragment extends Fragment {
    private StringRequest stringRequest;
    private RequestQueue requestQueue;
    private View view;
    private String MyGiftUrl = null;
    private int list_id;
    private MyGiftModel myGiftModel;
    private ArrayList<MyGiftModel> mygiftlist;
    private MyGiftAdapter myGiftAdapter;
    private List<MyGiftModel.GiftsEntity> txtglist;
    private TextView txt_day_gift;
    private ListView day_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.gift_day_fragment, container, false);

        initView();
        return view;
    }

    private void initView() {
        txt_day_gift = (TextView) view.findViewById(R.id.txt_day_gift);
        day_list = (ListView) view.findViewById(R.id.day_list);
        //通过volley 获取数据，listiew显示
        // 给ListView加载数据

        myGiftModel = new MyGiftModel();
        mygiftlist = new ArrayList();

        // The caller must pass arguments holding an int under "list_id"; with no arguments bundle
        // this line throws, and a missing key gives 0, so the URL ends in id=0.
        list_id = getArguments().getInt("list_id");

        MyGiftUrl = "http://www.videolive.example/index.php?app=channel&act=gift_log&return_type=json&type=day&id=" + list_id;
        // Each created view gets its own queue, and onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());

        stringRequest = new StringRequest(MyGiftUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson mgson = new Gson();
                try {
                    // Gson yields null for an empty body and throws JsonSyntaxException for
                    // malformed JSON; the catch turns that second case into null as well.
                    myGiftModel = mgson.fromJson(response, MyGiftModel.class);
                } catch (JsonSyntaxException e) {
                    myGiftModel = null;
                }
                // An empty or unreadable answer leaves the layout as it was inflated.
                if (myGiftModel == null) {
                    return;
                }
                mygiftlist.add(myGiftModel);
                myGiftAdapter = new MyGiftAdapter(getActivity(), mygiftlist);
                // Writing "ok".equals first keeps a null err from throwing; if either check fails,
                // nothing on screen changes.
                if (myGiftModel.isSuccess() && "ok".equals(myGiftModel.getErr())) {
                    // Appending "" makes a String, so setText shows the sum as text instead of
                    // reading it as a resource id.
                    txt_day_gift.setText(myGiftModel.getSum() + "");

                    ArrayList<MyGiftModel.GiftsEntity> list = myGiftModel.getGifts();
                    MGBaseAdapter mgBaseAdapter = new MGBaseAdapter(list, getActivity());
                    day_list.setAdapter(mgBaseAdapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Error", "");
                // Network and server errors are only logged; the layout stays as inflated.
                System.out.println("请求错误:" + error.toString());
            }
        });
        requestQueue.add(stringRequest);


    }

    @Override
    public void onDestroyView() {
        // The next onCreateView starts a new queue and asks again.
        stringRequest.cancel();
        requestQueue.stop();
        super.onDestroyView();
    }
}
