/*
 * Searches local chat history as the user types and lists each matching message beside its
 * conversation. Every text change calls search, which clears the list for an empty key or asks the
 * IM SDK's searchLocalMessages for the keyword. Replies are flattened into hits, sorted newest
 * first and shown by HitAdapter, which highlights the keyword and opens the conversation on a tap.
 * searchSeq lets only the latest request touch the list, and highlight reads keyword again when
 * each row is bound.
 */
package com.alteno.renrentong.ouiconversation.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alteno.renrentong.ouiconversation.databinding.ActivitySearchBinding;
import com.alteno.renrentong.ouicore.R;
import com.alteno.renrentong.ouicore.adapter.ViewHol;
import com.alteno.renrentong.ouicore.base.BaseActivity;
import com.alteno.renrentong.ouicore.base.BaseViewModel;
import com.alteno.renrentong.ouicore.entity.MsgConversation;
import com.alteno.renrentong.ouicore.utils.OnDedrepClickListener;
import com.alteno.renrentong.ouicore.utils.TimeUtil;
import com.alteno.renrentong.ouiconversation.vm.ChatVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.SearchResult;
import io.openim.android.sdk.models.SearchResultItem;

/**
 * 搜索本地聊天记录：输入关键字即在全部会话中搜索，结果按时间从新到旧，点击进入该会话
 */
@Route(path = "/conversation/SearchActivity")
public class SearchActivity extends BaseActivity<BaseViewModel, ActivitySearchBinding> {
    /**
     * 最多显示的结果条数
     */
    private static final int MAX_RESULTS = 100;

    /**
     * Backing list of HitAdapter. It is cleared and refilled in place before notifyDataSetChanged,
     * so the adapter always reads this same instance.
     */
    private final List<Hit> hits = new ArrayList<>();
    private final HitAdapter adapter = new HitAdapter();
    /**
     * 每次搜索加一，只采用最后一次搜索的结果
     */
    private int searchSeq;
    /**
     * Trimmed key of the latest search. Rows bound later highlight this newest key.
     */
    private String keyword = "";

    /**
     * 一条命中的消息及其所在会话
     */
    static class Hit {
        final SearchResultItem item;
        final Message message;

        Hit(SearchResultItem item, Message message) {
            this.item = item;
            this.message = message;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindViewDataBinding(ActivitySearchBinding.inflate(getLayoutInflater()));
        super.onCreate(savedInstanceState);
        setLightStatus();

        view.cancel.setOnClickListener(v -> finish());
        view.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        view.recyclerView.setAdapter(adapter);
        view.searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that input of only spaces counts as empty and clears the results
                // instead of searching.
                search(s.toString().trim());
            }
        });
        view.searchView.getEditText().requestFocus();
    }

    private void search(String key) {
        keyword = key;
        // The counter is bumped even for an empty key, so a reply still in flight is dropped.
        // Typing "a" then "ab" gives seq 1 and 2, and a late reply for 1 fails the seq check.
        int seq = ++searchSeq;
        if (key.isEmpty()) {
            hits.clear();
            adapter.notifyDataSetChanged();
            view.notFind.setVisibility(View.GONE);
            return;
        }
        OpenIMClient.getInstance().messageManager.searchLocalMessages(new OnBase<SearchResult>() {
            @Override
            public void onError(int code, String error) {
                if (seq == searchSeq) toast(error);
            }

            @Override
            public void onSuccess(SearchResult data) {
                if (seq != searchSeq) return;
                hits.clear();
                // A null result list and items without messages are skipped. One item with three
                // messages yields three hits that share that item.
                if (null != data.getSearchResultItems()) {
                    for (SearchResultItem item : data.getSearchResultItems()) {
                        if (null == item.getMessageList()) continue;
                        for (Message message : item.getMessageList()) hits.add(new Hit(item, message));
                    }
                }
                // Sorted by send time, descending: times 300, 100, 200 end up as 300, 200, 100.
                Collections.sort(hits, (a, b) -> Long.compare(b.message.getSendTime(), a.message.getSendTime()));
                adapter.notifyDataSetChanged();
                // The not-found hint appears only when a non-empty key got a reply with no hits.
                view.notFind.setVisibility(hits.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, null, Collections.singletonList(key), 0, null, null, 0, 0, 1, MAX_RESULTS);
    }

    /**
     * 打开命中消息所在的会话
     */
    private void open(Hit hit) {
        Message message = hit.message;
        // Type 4 opens the notification page keyed by conversation ID. Type 1 opens a single chat
        // with the other user's ID, and any other type opens a group chat by the message's group
        // ID.
        if (hit.item.getConversationType() == 4) {
            startActivity(new Intent(this, NotificationActivity.class)
                    .putExtra("name", hit.item.getShowName())
                    .putExtra("Id", hit.item.getConversationID()));
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class).putExtra("name", hit.item.getShowName());
        if (hit.item.getConversationType() == 1) {
            String me = ChatVM.loginUserID();
            // The other party is the receiver when the logged-in user sent the message, and the
            // sender otherwise. If the login ID is null, the sender is used.
            intent.putExtra("Id", null != me && me.equals(message.getSendID()) ? message.getRecvID() : message.getSendID());
        } else {
            intent.putExtra("group_id", message.getGroupID());
        }
        startActivity(intent);
    }

    /**
     * 关键字标成主题色
     */
    private CharSequence highlight(String text) {
        SpannableString span = new SpannableString(text);
        if (keyword.isEmpty()) return span;
        // Both strings are lowercased with Locale.ROOT, so "Hi" in the text is marked for the key
        // "hi".
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int color = getResources().getColor(R.color.theme, getTheme());
        // Each search resumes after the end of the previous match, so matches never overlap: in
        // "aaa" the key "aa" marks only positions 0 to 2.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    class HitAdapter extends RecyclerView.Adapter<ViewHol.ContactItemHolder> {

        @NonNull
        @Override
        public ViewHol.ContactItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHol.ContactItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHol.ContactItemHolder holder, int position) {
            Hit hit = hits.get(position);
            // Types other than 1 and 4 are drawn as groups, and a group avatar gets no name.
            boolean isGroup = hit.item.getConversationType() != 1 && hit.item.getConversationType() != 4;
            holder.viewBinding.avatar.load(hit.item.getFaceURL(), isGroup, isGroup ? null : hit.item.getShowName());
            holder.viewBinding.nickName.setText(hit.item.getShowName());
            holder.viewBinding.lastMsg.setText(highlight(MsgConversation.getMsgParse(hit.message)));
            holder.viewBinding.time.setText(TimeUtil.getTimeString(hit.message.getSendTime()));
            // The row reuses the conversation list layout, so its badge, mute and group-type views
            // are hidden explicitly.
            holder.viewBinding.badge.badge.setVisibility(View.GONE);
            holder.viewBinding.noDisturbIc.setVisibility(View.GONE);
            holder.viewBinding.noDisturbTips.setVisibility(View.GONE);
            holder.viewBinding.groupType.setVisibility(View.GONE);
            // The listener captures this row's hit, so a recycled row gets a fresh listener each
            // time it is bound.
            holder.viewBinding.getRoot().setOnClickListener(new OnDedrepClickListener() {
                @Override
                public void click(View v) {
                    open(hit);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hits.size();
        }
    }
}
