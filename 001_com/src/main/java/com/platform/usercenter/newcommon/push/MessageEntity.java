/*
 * Push message record holding an id, title and content, passed through Intents as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order (id, title,
 * content), or the values end up in the wrong fields.
 */
package com.platform.usercenter.newcommon.push;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageEntity implements Parcelable {
	private String messageId;
	private String messageTitle;
	private String messageContent;

	public MessageEntity() {
        // default constructor
	}

	protected MessageEntity(Parcel in) {
	    messageId = in.readString();
	    messageTitle = in.readString();
	    messageContent = in.readString();
    }

    public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageContent() {
		return this.messageContent;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageTitle);
        dest.writeString(messageContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static field to rebuild the entity when it is read from a Parcel,
     * for example by getParcelableExtra.
     */
    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {//注意名字是CREATOR
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
}
