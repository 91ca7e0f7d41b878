package com.lorrelin.bottomnavscanapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelin.bottomnavscanapp.R;
import com.lorrelin.bottomnavscanapp.adapters.ScannedFavoriteAdapter;
import com.lorrelin.bottomnavscanapp.databaseclasses.myLocalHelper;

/**
 * Favorites tab: the favourite scanned codes and the favourite made codes, each table in its own
 * list, newest first.
 */
public class favoriteFragment extends Fragment {
    private RecyclerView scannedList;
    private RecyclerView generatedList;

    public favoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_codes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scannedList = view.findViewById(R.id.scanned_list);
        generatedList = view.findViewById(R.id.generated_list);
    }

    // Loaded on every resume, so a row deleted in DetailsActivity is gone when the tab shows again.
    @Override
    public void onResume() {
        super.onResume();
        showTable(scannedList, "favScanneddData");
        showTable(generatedList, "favGeneratedData");
    }

    private void showTable(RecyclerView list, String tableName) {
        myLocalHelper helper = new myLocalHelper(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ScannedFavoriteAdapter(helper.getAllData(tableName), getActivity(), tableName, "No"));
    }
}
