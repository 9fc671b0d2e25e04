/*
 * Drives one chat conversation screen: it loads messages newest-first into a reversed list, sends
 * text with optional attachments, records voice clips by press-and-hold, and plays audio
 * attachments. User actions go to a ChatRoomContract.Presenter created in onViewCreated, and its
 * results come back through View callbacks such as onMessagesReceived, onUploadSuccess and
 * onMessageSentSuccess. Live new-message, typing and seen events arrive over EventBus between
 * onViewCreated and onDestroyView. Sending is a chain: the text is wrapped in mMessageToSend,
 * queued attachments upload one at a time with each success starting the next, and the message
 * goes out once none remain. The conversation may not exist yet, in which case the admin lookup or
 * the first sent message supplies its id.
 */
package com.ralvevex.app1771.fragment.chat.room;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.chat.ChatAttachmentModel;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatConversationData;
import com.ralvevex.app1771.model.chat.ChatCreateMessage;
import com.ralvevex.app1771.model.chat.ChatInitialMessage;
import com.ralvevex.app1771.model.chat.ChatIsTypingModel;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatSeenModel;
import com.ralvevex.app1771.model.chat.ChatServerAttachment;
import com.ralvevex.app1771.model.chat.ChatServerAttachmentType;
import com.ralvevex.app1771.model.chat.MessageStatus;
import com.ralvevex.app1771.model.event.bus.signalr.ChatIsTypingEvent;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageSeenEvent;
import com.ralvevex.app1771.model.file.UploadedFileModel;
import com.ralvevex.app1771.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app1771.service.ChatService;
import com.ralvevex.app1771.util.AudioRecorderHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.ServerUrlBuilder;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.listener.SimpleTextWatcher;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;
import com.ralvevex.app1771.util.picker.PickerOpenerHelper;
import com.ralvevex.app1771.util.picker.ResourceUriListener;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app1771.view.audioplayer.AudioPlayerState;
import com.ralvevex.app1771.view.audioplayer.AudioView;
import com.talvonex.holdinglibrary.HoldingButtonLayout;
import com.geekapps.geekmedia.audio.ExoAudioPlayer;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends Fragment implements ChatRoomContract.View {

    public static final String TAG = ChatRoomFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the conversation data that onCreate reads back.
     */
    private static final String CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA";

    /**
     * Minimum gap in ms between two is-typing notifications; afterTextChanged sends nothing while
     * less time than this has passed since mSentIsTypingTime.
     */
    private static final int TYPING_LETTER_TIME_INTERVAL = 3000;
    private static final int SHOW_IS_TYPING_DURATION = 4000;

    // audio animation parameters
    private static final int ANIMATION_DURATION = 200;
    /**
     * Delay in ms between redraws of the recording timer; each run of the runnable in
     * invalidateTimer posts the next one this far ahead.
     */
    private static final long TIME_INVALIDATION_FREQUENCY = 50;
    /**
     * Formats elapsed recording time by treating the millisecond count as a Date; with a zone that
     * adds no offset, the pattern mm:ss:SS turns 65432 ms into 01:05:432 (minutes, seconds,
     * milliseconds).
     */
    private static final DateFormat TIME_FORMATTER = new SimpleDateFormat("mm:ss:SS", Locale.getDefault());
    static {
        // The zone decides how the elapsed count maps to minutes and seconds, so it is fixed here
        // instead of following the device zone, whose offset would be added to the shown time.
        TIME_FORMATTER.setTimeZone(Configuration.GMT_TIME_ZONE);
    }
    /**
     * Sets how fast the slide-to-cancel hint fades while dragging: alpha is 1 - 2.5 * offset, so
     * it reaches 0 at offset 0.4.
     */
    private static final float SLIDE_TO_CANCEL_ALPHA_MULTIPLIER = 2.5f;

    /**
     * Recordings shorter than this are dropped in onCollapse instead of being attached.
     */
    private static final int RECORDED_AUDIO_DURATION_MIN = 1000; // 1 second
    /**
     * Passed to the recorder as its limit and also checked by the timer runnable, which stops
     * recording and attaches the clip once 300000 ms have elapsed.
     */
    private static final int RECORDED_AUDIO_DURATION_MAX = 5 * 60 * 1000; // 5 * 60 * 1000 ms = 5 minutes

    /**
     * Static, so one executor is shared by every instance of this fragment; it receives the
     * runnable that hides the typing indicator.
     */
    private static final PendingUIExecutor IS_TYPING_EXECUTOR = new PendingUIExecutor(SHOW_IS_TYPING_DURATION);

    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.message_text) EditText mMessageEdit;
    @BindView(R.id.attachments_recycle) RecyclerView mAttachmentsRecycler;
    @BindView(R.id.send_message) ImageView mSendMessageView;
    @BindView(R.id.is_typing) View mIsTypingView;
    @BindView(R.id.playing_audio_view) AudioView mPlayingAudioView;
    @BindView(R.id.overlay) FrameLayout mOverlay;
    @BindView(R.id.recording_container) View mRecordingContainer;
    @BindView(R.id.message_date) TextView mMessageDate;

    @BindColor(R.color.chat_sb_msg_text) int mPlayingAudioTextColor;

    private MenuController mMenuController;
    private PickerOpenerHelper mPickerOpenerHelper;

    /**
     * Messages ordered newest first: index 0 is the most recent and is drawn at the bottom by the
     * reversed layout manager. The same list object is given to ChatRoomAdapter, and each change
     * here is followed by a notify call.
     */
    private List<ChatMessage> mMessages = new ArrayList<>();
    /**
     * Attachments queued for the message being composed; capped at 10 by
     * isChatAttachmentMaxReached and cleared by closeAttachments after each send result.
     */
    private List<ChatAttachmentModel> mAttachments = new ArrayList<>();
    private ChatAttachmentAdapter mAttachmentAdapter;
    private RecyclerView.Adapter mMessageAdapter;
    /**
     * Attachment whose upload is in flight; set by uploadAttachments and read by the upload
     * callbacks, so only one upload runs at a time.
     */
    private ChatAttachmentModel mUploadingAttachment;
    private ExoAudioPlayer mAudioPlayer;
    private ChatRoomContract.Presenter mPresenter;
    private ChatConversationData mConversationData;
    private boolean mIsVisible = false;
    /**
     * Time of the last is-typing send; it starts at 0, so the first edit always sends.
     */
    private long mSentIsTypingTime;
    /**
     * Attachment currently playing; together with mPlayingRecyclerAudioView, the row view that
     * shows it, it is replaced when another clip starts and is used to stop the old clip's UI.
     */
    private ChatServerAttachment mPlayingAttachment;

    private AudioView mPlayingRecyclerAudioView;

    private final AudioRecorderHelper mAudioRecorder = new AudioRecorderHelper();

    @BindView(R.id.attach_options) HoldingButtonLayout mAttachOptionsView;
    /**
     * Created anew on each touch of the holding button and kept so onRequestPermissionsResult can
     * forward results to it; null until the first touch.
     */
    private PermissionHelper mAudioRecordPermissionHelper;
    @BindView(R.id.slide_to_cancel) View mSlideToCancelView;
    @BindView(R.id.voice_recording_time) TextView mVoiceRecordingTimeView;

    /**
     * Outgoing message between the send request and its result; onMessageSentError rebuilds a
     * local NOT_SENT copy from it, and both result callbacks set it back to null.
     */
    private ChatCreateMessage mMessageToSend;

    private Runnable mVoiceRecordTimerRunnable;
    private ViewPropertyAnimator mVoiceRecordTimeAnimator;
    private ViewPropertyAnimator mSlideToCancelAnimator;
    /**
     * Wall-clock start of the current recording; recordingTime subtracts it from now.
     */
    private long mVoiceRecordStartTime;

    /**
     * Path of the file being recorded; nulled once the clip is attached, so a second call to
     * addAudioAttachment adds nothing.
     */
    private String mRecordedAudioFilePath;

    /**
     * Becomes true on the first scroll callback; until then new messages are inserted without a
     * smooth scroll to position 0.
     */
    private boolean mShouldAnchorFirstMessage;

    /**
     * Most methods dereference mConversationData, which is only filled from the argument stored
     * here.
     */
    public static ChatRoomFragment newInstance(ChatConversationData data) {
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHAT_CONVERSATION_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picker listeners are set up once per instance; each turns a picked Uri into a
     * ChatAttachmentModel of the matching type.
     */
    public ChatRoomFragment() {
        // attachment types: 0 - image, 1 - video, 4 - file
        mPickerOpenerHelper = new PickerOpenerHelper()
                .addImagePicker(createUriListener(this, ChatServerAttachmentType.IMAGE))
                .addVideoPicker(createUriListener(this, ChatServerAttachmentType.VIDEO))
                .addFilePicker(createUriListener(this, ChatServerAttachmentType.FILE));
    }

    /**
     * Static factory that takes the fragment explicitly; the returned listener logs the Uri and
     * queues it through addAttachment, which also hides the options once 10 are queued.
     */
    private static ResourceUriListener createUriListener(final ChatRoomFragment fragment,
                                                         final int attachmentType) {
        return new ResourceUriListener() {
            @Override
            public void onUriReceived(Uri resourceUri) {
                Logger.v(TAG, "attachmentType " + attachmentType + " received " + resourceUri);
                ChatAttachmentModel attachment = new ChatAttachmentModel(resourceUri, attachmentType);
                fragment.addAttachment(attachment);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(CHAT_CONVERSATION_DATA)) {
            mConversationData = (ChatConversationData) bundle.getSerializable(CHAT_CONVERSATION_DATA);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // MenuController comes from the host activity here and is later handed to the presenter
        // and adapter and used for the brand color, so it must be set before onViewCreated runs.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_room, container, false);
        // Binds all @BindView, @BindColor and @OnClick members to the inflated layout; the bound
        // views are unusable before this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is recreated with every view, and onDestroyView tells it the view is gone.
        mPresenter = new ChatRoomPresenter(this, mMenuController);

        // Returning false lets the touch continue to the views beneath; the overlay only observes
        // touches in order to mark the newest message as seen.
        mOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onUserInteraction();
                return false;
            }
        });

        mPlaceholder.setColor(mMenuController.getBrandColor());

        ColorFilterHelper.colorifyDrawable(mSendMessageView.getDrawable(), mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // Reverse layout puts item 0 at the bottom, matching the newest-first order of mMessages.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll enables smooth scrolling to new messages and updates the date label
                // from the last visible item, which in this reversed list is the oldest one on
                // screen.
                mShouldAnchorFirstMessage = true;
                int lastVisibleMsgPos = layoutManager.findLastVisibleItemPosition();
                updateMessageDate(lastVisibleMsgPos);
            }
        });
        mMessageAdapter = new ChatRoomAdapter(mMessages, mMenuController, this, this);
        mRecycler.setAdapter(mMessageAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        // The fragment handles pull-to-refresh itself in onRefresh, which reloads the message
        // list.
        mRefreshLayout.setOnRefreshListener(this);

        mMessageEdit.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mMessageEdit);
        mMessageEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Throttled by wall clock: with edits at 0, 1000 and 3500 ms after a send, only
                // the 3500 ms edit sends again, because 3500 exceeds 3000. Nothing is sent before
                // the conversation has an id.
                if ((System.currentTimeMillis() - mSentIsTypingTime > TYPING_LETTER_TIME_INTERVAL)
                        && mConversationData.hasConversationId()) {
                    mPresenter.sendIsTyping(mConversationData.conversationId());
                    mSentIsTypingTime = System.currentTimeMillis();
                }
            }
        });

        // Registration here is paired with the unregister in onDestroyView; the @Subscribe methods
        // below run on the main thread.
        ChatService.tryConnect(getContext());
        EventBus.getDefault().register(this);

        // An admin chat without an id first asks for an existing conversation;
        // onConversationWithAdminReceived then loads messages or sends the initial message.
        if (!mConversationData.hasConversationId() && mConversationData.isPendingUserAdmin()) {
            mPresenter.requestConversationWithAdmin();
        } else {
            requestMessagesList();
        }

        initAttachmentsRecycler();

        // The fragment receives prepared and progress callbacks from the player, which fill in the
        // duration and progress of the bottom player view.
        mAudioPlayer = ExoAudioPlayer.from(mMenuController.getActivity());
        mAudioPlayer.addOnPreparedListener(this);
        mAudioPlayer.addOnProgressChangeListener(this);

        mPlayingAudioView.setSize(AudioView.Size.MEDIUM);
        mPlayingAudioView.setPlayPauseColor(mPlayingAudioTextColor);
        mPlayingAudioView.setProgressBarColor(mPlayingAudioTextColor);
        mPlayingAudioView.setTitleColor(mPlayingAudioTextColor);
        // Any click on the bottom player stops playback instead of toggling it.
        mPlayingAudioView.setOnPlayPauseClickListener(new AudioView.OnPlayPauseClickListener() {
            @Override
            public void onPlayPauseClicked(AudioPlayerState state) {
                stopAudio();
            }
        });
        mPlayingAudioView.setIsProgressInfoAvailable(true);

        // The fragment handles the holding button's expand, collapse and offset callbacks that
        // drive voice recording.
        mAttachOptionsView.addListener(this);
        mAttachOptionsView.setTouchListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picker's state so that onActivityCreated can restore it after recreation.
        mPickerOpenerHelper.saveState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // State is passed on only when the fragment is being recreated.
            mPickerOpenerHelper.restoreState(savedInstanceState);
        }
    }

    private void updateMessageDate(int position) {
        // Reads the message at the given list position; a createdOn of 0 leaves the label
        // unchanged.
        ChatMessage message = mMessages.get(position);
        if (message.createdOn() != 0) {
            mMessageDate.setText(TimeUtils.getChatMessageDate(message.createdOn()));
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
        super.onDestroyView();
    }

    private void onMessageSent() {
        Logger.v(TAG, "onMessageSent");
        // Locks input until clearMessage re-enables it after a success or an error.
        disableMessageEdit();
        mSendMessageView.setEnabled(false);
    }

    private void initAttachmentsRecycler() {
        Logger.v(TAG, "initAttachmentsRecycler");
        mAttachmentsRecycler.setHasFixedSize(true);
        mAttachmentsRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mAttachmentAdapter = new ChatAttachmentAdapter(mAttachments, this);
        mAttachmentsRecycler.setAdapter(mAttachmentAdapter);
    }

    @Override
    public void onMessageSentSuccess(ChatMessage chatMessage) {
        clearMessage();
        // A first message sent without an id returns the new conversation id. The chat is then
        // unregistered while this screen is visible and registered while it is hidden, mirroring
        // what onResume and onPause do for a known id.
        if (!mConversationData.hasConversationId()) {
            // it can be initial creation request with no conversationID
            String newConversationId = chatMessage.conversationId();
            mConversationData.setConversationId(newConversationId);
            if (mIsVisible) {
                mPresenter.unregisterChat(newConversationId);
            } else {
                mPresenter.registerChat(newConversationId);
            }
        }
        // Goes through the duplicate check because the same message can also arrive as a
        // ChatMessageReceivedEvent; matching is by randomId.
        addMessageIfNotExist(chatMessage);
        mMessageToSend = null;
    }

    private void clearMessage() {
        Logger.v(TAG, "clearMessage");
        enableMessageEdit();
        closeAttachments();
        mSendMessageView.setEnabled(true);
        mMessageEdit.getText().clear();
        mMessageEdit.requestFocus();
    }

    @Override
    public void onMessageSentError() {
        Logger.v(TAG, "onMessageSentError");
        clearMessage();
        // The failed message is shown again as an own NOT_SENT item built from mMessageToSend,
        // with members and attachments copied into new lists (empty when missing); its retry
        // action resends it through onRetryClicked.
        if (mMessageToSend != null) {
            ChatMessage messageToRetry = new ChatMessage();
            messageToRetry.setStatus(MessageStatus.NOT_SENT);
            messageToRetry.setIsOwn(true);
            messageToRetry.setRandomId(mMessageToSend.randomId());
            messageToRetry.setBody(mMessageToSend.body());
            messageToRetry.setConversationId(mMessageToSend.conversationId());

            List<ChatCreateMessage.Member> members = Utils.isEmpty(mMessageToSend.members()) ?
                    new ArrayList<ChatCreateMessage.Member>() : new ArrayList<>(mMessageToSend.members());
            messageToRetry.setMembers(members);

            List<ChatServerAttachment> attachments = Utils.isEmpty(mMessageToSend.attachments()) ?
                    new ArrayList<ChatServerAttachment>() : new ArrayList<>(mMessageToSend.attachments());
            messageToRetry.setAttachments(attachments);

            insertFirstAndScroll(messageToRetry);
        }
        mMessageToSend = null;
    }

    @Override
    public void onUploadSuccess(UploadedFileModel response) {
        Logger.v(TAG, "onUploadSuccess " + response);
        // Stores the server file on the current attachment so nextAttachmentToUpload skips it,
        // then continues with the next upload or with the send.
        mUploadingAttachment.setUploadedFile(response);
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();

        uploadAttachments();
    }

    @Override
    public void onUploadError(RetrofitException error, Integer errorId, String errorMsg) {
        Logger.v(TAG, "onUploadError " + errorMsg);
        // The chain stops here: sending is re-enabled, and already uploaded attachments keep their
        // server files, so pressing send again builds a new message and uploads only the
        // attachments still missing.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        mSendMessageView.setEnabled(true);
        mUploadingAttachment.setIsUploading(false);
        mAttachmentAdapter.notifyDataSetChanged();
    }

    private void enableMessageEdit() {
        mMessageEdit.setClickable(true);
        mMessageEdit.setFocusable(true);
        mMessageEdit.setFocusableInTouchMode(true);
        mMessageEdit.setTextColor(getResources().getColor(android.R.color.black));
    }

    private void disableMessageEdit() {
        mMessageEdit.setClickable(false);
        mMessageEdit.setFocusable(false);
        mMessageEdit.setFocusableInTouchMode(false);
        mMessageEdit.setTextColor(getResources().getColor(R.color.edit_text_color_disabled));
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsVisible = true;
        // While the screen is shown the chat is unregistered with the presenter; onPause registers
        // it again.
        if (mConversationData.hasConversationId()) {
            mPresenter.unregisterChat(mConversationData.conversationId());
        }
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mConversationData.title());
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        if (mConversationData.hasConversationId()) {
            mPresenter.registerChat(mConversationData.conversationId());
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // Recording and playback do not outlive a pause: an ongoing recording is cancelled without
        // being attached here, and audio is stopped.
        cancelAudioRecording();
        stopAudio();

        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    /**
     * Stops the holding button, the recorder, the hint animations and the timer, in that order; it
     * adds no attachment itself.
     */
    private void cancelAudioRecording() {
        mAttachOptionsView.cancel();
        mAudioRecorder.stopRecording();
        cancelAllAnimations();
        stopTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPickerOpenerHelper != null) {
            // Picker results come back through this callback and become attachments through the
            // listeners built in the constructor.
            mPickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPickerOpenerHelper != null) {
            mPickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
        // The audio helper exists only after the first hold of the record button.
        if (mAudioRecordPermissionHelper != null) {
            mAudioRecordPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void requestMessagesList() {
        Logger.v(TAG, "requestMessagesList");
        // The refresh spinner is hidden at once rather than when the response arrives. Without a
        // conversation id there is nothing to load, so the placeholder text is shown.
        mRefreshLayout.setRefreshing(false);
        if (mConversationData.hasConversationId()) {
            mPresenter.getConversationMessages(mConversationData.conversationId());
        } else {
            mPlaceholder.showText();
        }
    }

    @Override
    public void onConversationWithAdminReceived(ChatConversation conversation) {
        Logger.v(TAG, "onConversationWithAdminReceived, conversation " + conversation);
        // A non-null conversation supplies the id and messages are loaded. Null means none exists
        // yet, so the placeholder is shown and the initial message, if any, is sent, which creates
        // the conversation.
        if (conversation != null) {
            mConversationData.setConversationId(conversation.id());
            requestMessagesList();
        } else {
            mRefreshLayout.setRefreshing(false);
            mPlaceholder.showText();
            trySendInitialMessage();
        }
    }

    @Override
    public void onConversationRequestError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onConversationRequestError " + errorMsg);
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    private void filterMessageAttachments() {
        for (ChatMessage message : mMessages) {
            filterMessageAttachments(message);
        }
    }

    /**
     * Splits attachments into image/video, audio and file lists for the adapter; types outside
     * these four are dropped. For a message with no attachments, the split lists are never set.
     */
    private void filterMessageAttachments(ChatMessage message) {
        List<ChatServerAttachment> imageVideoAttachments = new ArrayList<>();
        List<ChatServerAttachment> fileAttachments = new ArrayList<>();
        List<ChatServerAttachment> audioAttachments = new ArrayList<>();
        if (!Utils.isEmpty(message.attachments())) {
            for (ChatServerAttachment attachment : message.attachments()) {
                switch (attachment.type()) {
                    case ChatServerAttachmentType.IMAGE: // image
                    case ChatServerAttachmentType.VIDEO: { // video
                        imageVideoAttachments.add(attachment);
                        break;
                    }
                    case ChatServerAttachmentType.AUDIO: { // audio
                        audioAttachments.add(attachment);
                        break;
                    }
                    case ChatServerAttachmentType.FILE: { // file
                        fileAttachments.add(attachment);
                        break;
                    }
                }
            }
            message.setImageVideoAttachments(imageVideoAttachments);
            message.setFileAttachments(fileAttachments);
            message.setAudioAttachments(audioAttachments);
        }
    }

    @Override
    public void onMessagesReceived(List<ChatMessage> messages) {
        // An empty result only shows the placeholder text and leaves mMessages as it was.
        if (messages.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mMessages.clear();
            // Reverses the given list in place so its last element becomes index 0, the newest,
            // drawn at the bottom.
            Collections.reverse(messages);
            mMessages.addAll(messages);
            filterMessageAttachments();
            mMessageAdapter.notifyDataSetChanged();

            // A pending initial message is sent only after the existing messages are shown; a seen
            // receipt for the newest message follows.
            trySendInitialMessage();

            sendSeenRequest();

            // The date label starts at the newest message; the scroll listener updates it later.
            mMessageDate.setVisibility(View.VISIBLE);
            updateMessageDate(0);
        }
    }

    private void trySendInitialMessage() {
        Logger.v(TAG, "trySendInitialMessage");
        // Cleared after sending so later reloads or refreshes do not send it again.
        if (mConversationData.initialMessage() != null) {
            ChatInitialMessage initialMsg = mConversationData.initialMessage();
            sendInitialMessage(initialMsg);
            mConversationData.setInitialMessage(null);
        }
    }

    @OnClick(R.id.attach_button)
    public void onAttachClicked() {
        // With 10 attachments queued, a toast stating the limit is shown instead of toggling the
        // options.
        if (isChatAttachmentMaxReached()) {
            String message = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, 10);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            boolean isAttachOptionsVisible = mAttachOptionsView.getVisibility() == View.VISIBLE;
            if (isAttachOptionsVisible) {
                hideAttachmentOptions();
            } else {
                mAttachOptionsView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void closeAttachments() {
        Logger.v(TAG, "closeAttachments");
        hideAttachmentOptions();
        mAttachments.clear();
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
    }

    private void hideAttachmentOptions() {
        Logger.v(TAG, "hideAttachmentOptions");
        mAttachOptionsView.setVisibility(View.GONE);
    }

    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos, R.id.pick_files, R.id.attachments_helper_button})
    public void onAttachOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo:
                mPickerOpenerHelper.openPhotoCamera(this);
                break;
            case R.id.pick_photos:
                mPickerOpenerHelper.openGalleryPhotoPicker(this);
                break;
            case R.id.take_video:
                mPickerOpenerHelper.openVideoCamera(this);
                break;
            case R.id.pick_videos:
                mPickerOpenerHelper.openGalleryVideoPicker(this);
                break;
            case R.id.pick_files:
                mPickerOpenerHelper.openFilePicker(this);
                break;
        }
    }

    private void updateAttachmentsVisibility() {
        mAttachmentsRecycler.setVisibility(mAttachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The limit of 10 matches the number formatted into the toast text in onAttachClicked.
     */
    private boolean isChatAttachmentMaxReached() {
        return mAttachments.size() >= 10;
    }

    private void addAttachment(ChatAttachmentModel attachment) {
        mAttachments.add(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
        // Reaching the limit closes the options so no further pickers can be opened.
        if (isChatAttachmentMaxReached()) {
            hideAttachmentOptions();
        }
    }

    @OnClick(R.id.send_message)
    public void sendMessageClicked() {
        Logger.v(TAG, "sendMessageClicked");
        // The text is trimmed; empty text is accepted when at least one attachment is queued, for
        // example a photo with no caption.
        String message = mMessageEdit.getText().toString().trim();
        if (Utils.isEmpty(message) && mAttachments.isEmpty()) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_MESSAGE, Toast.LENGTH_SHORT).show();
        } else {
            sendMessage(message);
        }
    }

    /**
     * Chooses the target by what is known: an existing conversation id first, then a pending user
     * (a new conversation with that single client), then the admin. Conversation data with none of
     * these throws IllegalStateException.
     */
    private ChatCreateMessage createMessageToSend(String message) {
        ChatCreateMessage messageToSend;
        if (mConversationData.hasConversationId()) {
            messageToSend = ChatCreateMessage.conversationMessage(mConversationData.conversationId(), message);
        } else if (mConversationData.hasPendingUserId()) {
            messageToSend = ChatCreateMessage.initialWithClients(
                    Collections.singletonList(mConversationData.pendingUserId()), message);
        } else if (mConversationData.isPendingUserAdmin()) {
            messageToSend = ChatCreateMessage.initialWithAdmin(message);
        } else {
            throw new IllegalStateException("Incorrect ChatConversationData!");
        }
        return messageToSend;
    }

    private void sendInitialMessage(ChatInitialMessage initialMsg) {
        Logger.v(TAG, "sendInitialMessage " + initialMsg);
        // The initial message carries at most one attachment, already on the server, so it is sent
        // directly without the upload chain.
        mMessageToSend = createMessageToSend(initialMsg.body());
        ChatServerAttachment initialAttachment = initialMsg.attachment();
        if (initialAttachment != null) {
            List<ChatServerAttachment> attachments = new ArrayList<>();
            attachments.add(initialAttachment);
            mMessageToSend.setAttachments(attachments);
        }
        sendMessage(mMessageToSend);
    }

    private void sendMessage(String text) {
        Logger.v(TAG, "sendMessage <" + text + ">");
        // Creates the pending message, then sends it at once or after all queued attachments are
        // uploaded.
        mMessageToSend = createMessageToSend(text);
        if (!mAttachments.isEmpty()) {
            uploadAttachments();
        } else {
            sendMessage(mMessageToSend);
        }
    }

    /**
     * Both send paths end here; input is locked before the presenter request is made.
     */
    private void sendMessage(ChatCreateMessage chatCreateMessage) {
        Logger.v(TAG, "sendMessage");
        onMessageSent();
        mPresenter.requestSendMessage(chatCreateMessage);
    }

    /**
     * Runs once per upload step: it picks the first attachment without a server file and uploads
     * it, and when none remain it builds the server attachment list and sends. With three
     * attachments it runs four times: three uploads, each resumed by onUploadSuccess, then the
     * send.
     */
    private void uploadAttachments() {
        mSendMessageView.setEnabled(false);
        mUploadingAttachment = nextAttachmentToUpload();
        if (mUploadingAttachment == null) {
            attachUploadedFilesToModel();
            sendMessage(mMessageToSend);
        } else {
            // The flag may already be set when the same attachment is tried again; the list is
            // refreshed only when the flag changes.
            if (!mUploadingAttachment.isUploading()) {
                mUploadingAttachment.setIsUploading(true);
                mAttachmentAdapter.notifyDataSetChanged();
            }
            // Each type has its own presenter upload call; the result returns to onUploadSuccess
            // or onUploadError.
            switch (mUploadingAttachment.type()) {
                case ChatServerAttachmentType.IMAGE: { // image
                    mPresenter.uploadImage(mUploadingAttachment.fileUri());
                    break;
                }
                case ChatServerAttachmentType.VIDEO: { // video
                    mPresenter.uploadVideo(mUploadingAttachment.fileUri());
                    break;
                }
                case ChatServerAttachmentType.AUDIO: { // audio
                    mPresenter.uploadAudioFile(mUploadingAttachment.fileUri());
                    break;
                }
                case ChatServerAttachmentType.FILE: { // file
                    mPresenter.uploadFile(mUploadingAttachment.fileUri());
                    break;
                }
            }
        }
    }

    /**
     * Maps each queued attachment, in order, to a server attachment carrying its type and, when
     * present, the uploaded file name, thumbnail and display name; the result replaces any
     * attachments already on mMessageToSend.
     */
    private void attachUploadedFilesToModel() {
        List<ChatServerAttachment> attachmentsForServer = new ArrayList<>();
        ChatAttachmentModel tmpAttachment;
        UploadedFileModel tmpUploadedFile;
        ChatServerAttachment tmpAttachmentForServer;
        for (Iterator<ChatAttachmentModel> iterator = mAttachments.iterator(); iterator.hasNext(); ) {
            tmpAttachment = iterator.next();
            tmpUploadedFile = tmpAttachment.uploadedFile();
            tmpAttachmentForServer = new ChatServerAttachment();
            if (tmpUploadedFile != null) {
                tmpAttachmentForServer.setFileName(tmpUploadedFile.fileName());
                tmpAttachmentForServer.setThumbnail(tmpUploadedFile.thumbnail());
                tmpAttachmentForServer.setDisplayName(tmpUploadedFile.displayName());
            }
            tmpAttachmentForServer.setType(tmpAttachment.type());
            attachmentsForServer.add(tmpAttachmentForServer);
        }
        mMessageToSend.setAttachments(attachmentsForServer);
    }

    /**
     * Returns the first attachment without an uploaded file, or null when all are done or the list
     * is empty.
     */
    private ChatAttachmentModel nextAttachmentToUpload() {
        Logger.v(TAG, "nextAttachmentToUpload");
        ChatAttachmentModel attachment = null;
        for (Iterator<ChatAttachmentModel> iterator = mAttachments.iterator(); iterator.hasNext(); ) {
            ChatAttachmentModel candidate = iterator.next();
            if (!candidate.isUploadedFileExists()) {
                attachment = candidate;
                break;
            }
        }
        return attachment;
    }

    /**
     * Sends a seen receipt only while the newest message is not yet SEEN, so touches after it is
     * marked send nothing.
     */
    private void onUserInteraction() {
        if (!mMessages.isEmpty()) {
            ChatMessage lastMessage = mMessages.get(0);
            if (lastMessage.status() != MessageStatus.SEEN) {
                sendSeenRequest();
            }
        }
    }

    private void sendSeenRequest() {
        // Reports the id of the newest message; nothing is sent before the conversation has an id
        // or while the list is empty.
        if (mConversationData.hasConversationId() && !mMessages.isEmpty()) {
            mPresenter.sendSeen(mConversationData.conversationId(),
                                mMessages.get(0).id());
        }
    }

    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }

    private void markSeenMessages(ChatSeenModel seenModel) {
        Logger.v(TAG, "markSeenMessages");
        // Events for other conversations are ignored. Because the list is newest first, the seen
        // message and every older one after it become SEEN: with ids [9, 8, 7] and a receipt for
        // 8, messages 8 and 7 change and 9 does not. An unknown id changes nothing but still
        // refreshes the list.
        if (seenModel.conversationId().equals(
                mConversationData.conversationId())) {
            // mark all previous messages as seen

            boolean found = false;

            int seenMsgId = seenModel.messageId();
            for (ChatMessage message : mMessages) {
                if (message.id() == seenMsgId) {
                    found = true;
                }
                if (found) {
                    // set the previous message also as SEEN
                    message.setStatus(MessageStatus.SEEN);
                }
            }

            mMessageAdapter.notifyDataSetChanged();
        }
    }

    private void showIsTyping(ChatIsTypingModel isTypingModel) {
        Logger.v(TAG, "showIsTyping " + isTypingModel);
        // Typing is shown only for this conversation; the hide runnable goes to the shared
        // executor built with SHOW_IS_TYPING_DURATION of 4000 ms.
        if (isTypingModel.conversationId().equals(mConversationData.conversationId())) {
            mIsTypingView.setVisibility(View.VISIBLE);
            IS_TYPING_EXECUTOR.runPending(new Runnable() {
                @Override
                public void run() {
                    mIsTypingView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A match that is NOT_SENT is replaced by the new message at the top. A match with any other
     * status is left alone, so a message delivered both by the send response and by an event
     * appears once. Unmatched messages are inserted only when they belong to this conversation.
     */
    private void addMessageIfNotExist(ChatMessage message) {
        Logger.v(TAG, "addMessageIfNotExist, message " + message);
        ChatMessage foundMessage = null;
        for (ChatMessage m : mMessages) {
            if (Utils.equalsObjects(m.randomId(), message.randomId())) {
                foundMessage = m;
                break;
            }
        }

        if (foundMessage != null && foundMessage.status() == MessageStatus.NOT_SENT) {
            mMessages.remove(foundMessage);
            insertFirstAndScroll(message);
            // Removing the old item shifted positions, so the whole list is refreshed after the
            // insert notification.
            mMessageAdapter.notifyDataSetChanged();
        }

        if (foundMessage == null && message.conversationId().equals(mConversationData.conversationId())) {
            insertFirstAndScroll(message);
        }
    }

    /**
     * Each inserted message hides the typing indicator and has its attachments split before
     * display.
     */
    private void insertFirstAndScroll(ChatMessage message) {
        mIsTypingView.setVisibility(View.GONE);
        boolean shouldAnimate = !mMessages.isEmpty();
        filterMessageAttachments(message);
        mMessages.add(0, message);
        // An empty list gets a full refresh instead of an insert animation; otherwise the list
        // scrolls to the new item only once the user has scrolled.
        if (shouldAnimate) {
            mMessageAdapter.notifyItemInserted(0);
            scrollToFirstMessageIfNeeded();
        } else {
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus delivers these handlers on the main thread, so they may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent event) {
        addMessageIfNotExist(event.chatMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatIsTypingReceived(ChatIsTypingEvent event) {
        showIsTyping(event.isTypingModel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageSeenReceived(ChatMessageSeenEvent event) {
        markSeenMessages(event.seenModel());
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestMessagesList();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's general menu group while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    /**
     * Starts the permission request on each touch. The granted callback is empty, so a grant
     * during this touch does not start recording. The return value is whether RECORD_AUDIO is
     * granted at the time of the check.
     */
    @Override
    public boolean onHoldingViewTouched() {
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {

            }
        };
        OnPermissionDeniedListener onDenied = PermissionHelper.createToastOnDeniedListener(getContext(),
                R.string.PERMISSION_AUDIO_RECORD);
        mAudioRecordPermissionHelper = new PermissionHelper(Manifest.permission.RECORD_AUDIO,
                onGranted, onDenied);
        mAudioRecordPermissionHelper.attemptRequestPermissions(this);
        return PermissionHelper.isPermissionGranted(getContext(), Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onBeforeExpand() {
        // Pending collapse animations are cancelled first so they stop acting on the hint views.
        // The hint then fades in, and the timer fades in while sliding up from one view height
        // below, both over 200 ms.
        cancelAllAnimations();

        mRecordingContainer.setBackgroundColor(Color.WHITE);

        mSlideToCancelView.setTranslationX(0);
        mSlideToCancelView.setAlpha(0f);
        mSlideToCancelView.setVisibility(View.VISIBLE);
        mSlideToCancelAnimator = mSlideToCancelView.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION);
        mSlideToCancelAnimator.start();

        mVoiceRecordingTimeView.setTranslationY(mVoiceRecordingTimeView.getHeight());
        mVoiceRecordingTimeView.setAlpha(0f);
        mVoiceRecordingTimeView.setVisibility(View.VISIBLE);
        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION);
        mVoiceRecordTimeAnimator.start();
    }

    @Override
    public void onExpand() {
        // The start time is set before the timer starts, so the first tick shows time since this
        // point; the file name comes from TimeUtils, and the recorder is capped at 5 minutes.
        mVoiceRecordStartTime = System.currentTimeMillis();
        invalidateTimer();
        mRecordedAudioFilePath = TimeUtils.getAudioTimeFileName();
        mAudioRecorder.setOutputFilePath(mRecordedAudioFilePath)
                .setMaxDuration(RECORDED_AUDIO_DURATION_MAX)
                .startRecording();
    }

    @Override
    public void onBeforeCollapse() {
        // Reverses onBeforeExpand: both views fade out, the timer slides down by its height, and
        // each view becomes INVISIBLE when its animation ends.
        cancelAllAnimations();

        mRecordingContainer.setBackgroundColor(Color.TRANSPARENT);

        mSlideToCancelAnimator = mSlideToCancelView.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION);
        mSlideToCancelAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSlideToCancelView.setVisibility(View.INVISIBLE);
                // The listener removes itself so it does not fire again when this view's animator
                // is reused on the next expand.
                mSlideToCancelAnimator.setListener(null);
            }
        });
        mSlideToCancelAnimator.start();

        mVoiceRecordTimeAnimator = mVoiceRecordingTimeView.animate()
                .translationY(mVoiceRecordingTimeView.getHeight())
                .alpha(0f)
                .setDuration(ANIMATION_DURATION);
        mVoiceRecordTimeAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVoiceRecordingTimeView.setVisibility(View.INVISIBLE);
                mVoiceRecordTimeAnimator.setListener(null);
            }
        });
        mVoiceRecordTimeAnimator.start();
    }

    @Override
    public void onCollapse(boolean isCancel) {
        // Elapsed time is measured before recording stops. A clip is attached only if the gesture
        // was not cancelled and lasted at least 1000 ms: a 900 ms hold is dropped and a 1500 ms
        // one is added.
        boolean isMinTimeReached = recordingTime() >= RECORDED_AUDIO_DURATION_MIN;
        Logger.v(TAG, "onCollapse, isCancel " + isCancel
                + ", isMinTimeReached " + isMinTimeReached);
        stopTimer();
        mAudioRecorder.stopRecording();
        if (!isCancel && isMinTimeReached) {
            addAudioAttachment();
        }
    }

    @Override
    public void onOffsetChanged(float offset, boolean isCancel) {
        // The hint follows the drag: at offset 0.2 it moves left by a fifth of the button width
        // and its alpha is 1 - 2.5 * 0.2 = 0.5.
        mSlideToCancelView.setTranslationX(-mAttachOptionsView.getWidth() * offset);
        mSlideToCancelView.setAlpha(1 - SLIDE_TO_CANCEL_ALPHA_MULTIPLIER * offset);
    }

    private void addAudioAttachment() {
        // Does nothing without a path, which is the case once the clip has already been added.
        if (mRecordedAudioFilePath != null) {
            File recordedFile = new File(mRecordedAudioFilePath);
            Uri audioFile = Uri.fromFile(recordedFile);
            // attachment type 2 - audio
            ChatAttachmentModel attachment = new ChatAttachmentModel(audioFile, ChatServerAttachmentType.AUDIO);
            addAttachment(attachment);
            mRecordedAudioFilePath = null;
        }
    }

    /**
     * Each run updates the label, stops and attaches the recording once 5 minutes have passed, and
     * posts a fresh runnable 50 ms later. The latest runnable is kept in mVoiceRecordTimerRunnable
     * so stopTimer can remove it.
     */
    private void invalidateTimer() {
        mVoiceRecordTimerRunnable = new Runnable() {
            @Override
            public void run() {
                mVoiceRecordingTimeView.setText(getFormattedTime());
                if (recordingTime() >= RECORDED_AUDIO_DURATION_MAX) {
                    cancelAudioRecording();
                    addAudioAttachment();
                }
                invalidateTimer();
            }
        };
        mVoiceRecordingTimeView.postDelayed(mVoiceRecordTimerRunnable, TIME_INVALIDATION_FREQUENCY);
    }

    /**
     * Removes only the most recently posted runnable from the view's handler.
     */
    private void stopTimer() {
        if (mVoiceRecordTimerRunnable != null) {
            mVoiceRecordingTimeView.getHandler().removeCallbacks(mVoiceRecordTimerRunnable);
        }
    }

    private void cancelAllAnimations() {
        if (mSlideToCancelAnimator != null) {
            mSlideToCancelAnimator.cancel();
        }
        if (mVoiceRecordTimeAnimator != null) {
            mVoiceRecordTimeAnimator.cancel();
        }
    }

    private String getFormattedTime() {
        // For example, 65432 ms elapsed prints as 01:05:432.
        return TIME_FORMATTER.format(new Date(recordingTime()));
    }

    private long recordingTime() {
        // Depends on mVoiceRecordStartTime having been set in onExpand.
        return System.currentTimeMillis() - mVoiceRecordStartTime;
    }

    @Override
    public void onAttachmentDeleteClicked(ChatAttachmentModel attachment) {
        Logger.v(TAG, "onAttachmentDeleteClicked");
        // Deleting the attachment that is uploading cancels that upload and re-enables sending.
        if (attachment.isUploading()) {
            mSendMessageView.setEnabled(true);
            mPresenter.cancelUpload();
        }
        mAttachments.remove(attachment);
        mAttachmentAdapter.notifyDataSetChanged();
        updateAttachmentsVisibility();
    }

    @Override
    public void onRetryClicked(ChatMessage message) {
        Logger.v(TAG, "onRetryClicked " + message);
        // Builds a new send request from the shown message and runs it through the normal send
        // path, which locks input until the result arrives.
        sendMessage(ChatCreateMessage.fromChatMessage(message));
    }

    @Override
    public void onPlayPauseClicked(ChatServerAttachment attachment, AudioView audioView, AudioPlayerState state) {
        Logger.v(TAG, "onPlayPauseClicked, state " + state);
        // NONE and PAUSE both start the clip from its URL, and PLAY stops it. Only one clip plays
        // at a time, so the previous row is stopped, and the new attachment and row view are
        // remembered before playing.
        switch (state) {
            case NONE:
            case PAUSE:
                // another audio is playing now,
                // so stop it in UI before starting the new one
                if (mPlayingAttachment != null) {
                    mPlayingAttachment.setIsPlaying(false);
                    mPlayingRecyclerAudioView.stop();
                }

                mPlayingRecyclerAudioView = audioView;
                mPlayingAttachment = attachment;
                playAudio(attachment);
                break;
            case PLAY:
                stopAudio();
                break;
        }
    }

    private void playAudio(ChatServerAttachment attachment) {
        mPlayingAttachment.setIsPlaying(true);
        mPlayingAudioView.setVisibility(View.VISIBLE);
        mPlayingAudioView.setTitle(attachment.displayName());
        mPlayingAudioView.play();
        // The URL is built from the attachment's server file name; duration and progress arrive
        // later through onPrepared and onProgressChanged.
        mAudioPlayer.play(ServerUrlBuilder.audioUrl(attachment.fileName()));
    }

    private void stopAudio() {
        // Does nothing before any clip has played. Otherwise it resets the attachment flag, the
        // row view, the player and the bottom view, and then hides the bottom view.
        if (mPlayingAttachment != null) {
            mPlayingAttachment.setIsPlaying(false);
            mPlayingRecyclerAudioView.stop();
            mAudioPlayer.stop();
            mPlayingAudioView.stop();
            mPlayingAudioView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepared() {
        // The duration is read here because the player reports it once prepared; the bottom view
        // needs it to scale progress.
        int duration = mAudioPlayer.getDuration();
        Logger.v(TAG, "onPrepared, duration " + duration);
        mPlayingAudioView.setDuration(duration);
    }

    @Override
    public void onProgressChanged(int position) {
        int duration = mAudioPlayer.getDuration();
        // Playback counts as finished once the position reaches the duration, for example 30000 of
        // 30000 ms, and everything is then stopped; other updates only move the progress bar.
        boolean isCompleted = position >= duration;
        Logger.v(TAG, "onProgressChanged " + position + " / " + duration + ", isCompleted " + isCompleted);
        if (isCompleted && mPlayingAttachment != null) {
            stopAudio();
        } else  {
            mPlayingAudioView.setProgress(position);
        }
    }
}
