// Stand-in for EaseUI's contact list: the users given by setContactsMap.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends Fragment {

	private final List<EaseUser> contacts = new ArrayList<EaseUser>();
	private EaseContactListItemClickListener listItemClickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<EaseUser>(getActivity(), 0, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				EaseUser user = getItem(position);
				return EaseRows.row(getContext(), user.getAvatar(), EaseRows.text(user.getNick(), user.getDesc()));
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemClicked(contacts.get(position));
				}
			}
		});
		return list;
	}

	public void setContactsMap(Map<String, EaseUser> contactsMap) {
		contacts.clear();
		// Contacts are shown in the order the map gives its values, while EaseUI's own contact
		// list sorts them by initial letter.
		contacts.addAll(contactsMap.values());
	}

	public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
		listItemClickListener = listener;
	}

	public interface EaseContactListItemClickListener {

		void onListItemClicked(EaseUser user);
	}
}
