/*
 * Fills the three attachment lists of a chat message: a grid for images and videos, a list for
 * files and a list for audio. Each list is handled on its own. A non-empty list makes its
 * RecyclerView visible and installs a new layout manager and adapter, while an empty one hides it.
 * Because every call sets each recycler's visibility, a reused message row never keeps lists from
 * an earlier message. The isWhite flag is passed to the file and audio adapters only, and the
 * play/pause callback to the audio adapter only.
 */
package com.ralvevex.app1771.recycler.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAudioAttachmentAdapter;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomFileAttachmentAdapter;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomImageVideoAttachmentAdapter;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniAudioViewHolder;
import com.ralvevex.app1771.recycler.holder.chat.message.MiniFileViewHolder;
import com.ralvevex.app1771.util.MeasureUtils;
import com.ralvevex.app1771.util.Utils;

import java.util.List;

public class MiniAttachmentsRecyclerInitHelper {

    public static void init(ChatMessage model, MenuController menuController, boolean isWhite,
                            RecyclerView mediaRecycler, RecyclerView fileRecycler, RecyclerView audioRecycler,
                            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        List<ChatServerAttachment> imageVideoAttachments = model.imageVideoAttachments();
        boolean hasImageVideo = !Utils.isEmpty(imageVideoAttachments);
        // Images and videos share a single grid, whereas files and audio each have their own list.
        if (hasImageVideo) {
            showImageVideoRecycler(imageVideoAttachments, mediaRecycler, menuController);
        } else {
            mediaRecycler.setVisibility(View.GONE);
        }

        List<ChatServerAttachment> fileAttachments = model.fileAttachments();
        boolean hasFile = !Utils.isEmpty(fileAttachments);
        if (hasFile) {
            showFileRecycler(fileAttachments, fileRecycler, menuController, isWhite);
        } else {
            fileRecycler.setVisibility(View.GONE);
        }

        List<ChatServerAttachment> audioAttachments = model.audioAttachments();
        boolean hasAudio = !Utils.isEmpty(audioAttachments);
        if (hasAudio) {
            showAudioRecycler(audioAttachments, audioRecycler, menuController, isWhite, onAudioPlayPauseClicked);
        } else {
            audioRecycler.setVisibility(View.GONE);
        }
    }

    private static void showImageVideoRecycler(List<ChatServerAttachment> attachments,
                                               RecyclerView recycler, MenuController menuController) {
        Context ctx = recycler.getContext();
        recycler.setVisibility(View.VISIBLE);
        // Fixed size tells RecyclerView that adapter changes will not resize it, so it can skip
        // relayout of the recycler itself.
        recycler.setHasFixedSize(true);

        // The span is the attachment count capped at 3. This method runs only for a non-empty
        // list, so the division below never divides by zero.
        int maximumSpan = 3;
        maximumSpan = maximumSpan < attachments.size() ? maximumSpan : attachments.size();
        // Examples: 1 attachment gives span 1 and 300dp cells, 2 give span 2 and 150dp, and 5 give
        // span 3 and 100dp, wrapping onto a second row.
        int itemSizeDp = 300 / maximumSpan; // 300dp split evenly across the span count
        // The cell size is converted to pixels because the adapter receives it in pixels.
        int itemSizePx = MeasureUtils.dp2px(ctx.getResources(), itemSizeDp);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ctx, maximumSpan);
        recycler.setLayoutManager(layoutManager);

        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ChatRoomImageVideoAttachmentAdapter(attachments, menuController, itemSizePx);
        recycler.setAdapter(adapter);
    }

    private static void showFileRecycler(List<ChatServerAttachment> attachments, RecyclerView recycler,
                                         MenuController menuController, boolean isWhite) {
        recycler.setVisibility(View.VISIBLE);
        recycler.setHasFixedSize(true);
        // Files are stacked in a vertical linear list, and the audio list below is built the same
        // way.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);

        RecyclerView.Adapter<MiniFileViewHolder> adapter = new ChatRoomFileAttachmentAdapter(attachments, menuController, isWhite);
        recycler.setAdapter(adapter);
    }

    private static void showAudioRecycler(List<ChatServerAttachment> attachments, RecyclerView recycler,
                                          MenuController menuController, boolean isWhite,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        recycler.setVisibility(View.VISIBLE);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);

        // Only the audio adapter receives the play/pause callback.
        RecyclerView.Adapter<MiniAudioViewHolder> adapter = new ChatRoomAudioAttachmentAdapter(attachments, menuController, isWhite, onAudioPlayPauseClicked);
        recycler.setAdapter(adapter);
    }
}
