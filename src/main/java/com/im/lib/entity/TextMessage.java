/*
 * Wraps a MessageEntity as a plain-text message, built either from scratch for sending or by
 * copying an entity read from the database or the network. The public constructor gives each new
 * message a locally unique msgId from the SequenceNumberMaker singleton, while the private copy
 * constructor keeps the source entity's msgId. Content stays plain text in the object and is
 * encrypted through the Security singleton only when getSendContent is called.
 */
package com.im.lib.entity;

import com.im.lib.Security;
import com.im.lib.db.entity.MessageEntity;
import com.im.lib.db.entity.PeerEntity;
import com.im.lib.db.entity.UserEntity;
import com.im.lib.support.SequenceNumberMaker;

import java.nio.charset.StandardCharsets;

public class TextMessage extends MessageEntity {

    public TextMessage() 
    {
    	msgId = SequenceNumberMaker.getInstance().makelocalUniqueMsgId();   
    }

    /**
     * 从DB中的Message解析，仅接受原始文本显示类型
     * @param entity
     * @return
     */
    public static TextMessage parseFromDB(MessageEntity entity) {
        int displayType = entity.getDisplayType();

        // Only display type 1 is accepted; any other value throws a RuntimeException, so callers
        // must check the type before converting a stored row.
        if (displayType != 1) {
            throw new RuntimeException("#TextMessage# parseFromDB,not SHOW_ORIGIN_TEXT_TYPE");
        }

        return new TextMessage(entity);
    }

    /**
     * 客户端自己生成的Message
     *
     * @param text
     * @param loginUser
     * @param peerEnity
     * @return
     */
    public static TextMessage buildForSend(String		text,
                                           UserEntity   loginUser,
                                           PeerEntity   peerEnity){

        TextMessage msg = new TextMessage(); 
        
        // Milliseconds divided by 1000 and cast to int, giving whole seconds used for both created
        // and updated.
        int nowTime = (int) (System.currentTimeMillis() / 1000);

        msg.setFromId(loginUser.getPeerId());
        msg.setToId(peerEnity.getPeerId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);

        msg.setDisplayType(1);
        msg.setGifEmo(true);
        // A peer whose type is 2 gets message type 17; every other peer gets 1.
        msg.setMsgType(peerEnity.getType() == 2 ? 17 : 1);
        msg.setStatus(1);
        msg.setContent(text);
        msg.buildSessionKey(true);

        return msg;
    }

    /**
     * Same as the three-argument builder but with no peer, so toId, msgType and the session key
     * are not set by this method.
     */
    public static TextMessage buildForSend(String		text,
                                           UserEntity   loginUser){

        TextMessage msg = new TextMessage();

        int nowTime = (int) (System.currentTimeMillis() / 1000);

        msg.setFromId(loginUser.getPeerId());
        msg.setUpdated(nowTime);
        msg.setCreated(nowTime);

        msg.setDisplayType(1);
        msg.setGifEmo(true);
        msg.setStatus(1);
        msg.setContent(text);
        return msg;
    }

    
    public static TextMessage parseFromNet(MessageEntity entity){
    	TextMessage textMessage = new TextMessage(entity);
    	// Received messages are forced to status 3 and display type 1, whatever the source entity
    	// held.
    	textMessage.setStatus(3);
    	textMessage.setDisplayType(1);
    	return textMessage;
    }
    
    @Override
    public String getContent() {
        return this.content;
    }
    
    @Override
    public byte[] getSendContent(){
    	try {
    		// Encrypts content, wraps the result in a String and re-encodes it as UTF-8 bytes; on
    		// any exception the stack trace is printed and the method returns null.
    		return new String(Security.getInstance().EncryptMsg(content)).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		} 
    	
		return null;
    }
    /**
     * 从已有的Message复制字段
     * @param entity
     */
    private TextMessage(MessageEntity entity){
        //account
        this.id = entity.getId();
        this.msgId = entity.getMsgId();
        this.fromId = entity.getFromId();
        this.toId = entity.getToId();
        this.sessionKey = entity.getSessionKey();

        //content
        this.content = entity.getContent();
        this.msgType = entity.getMsgType();
        this.displayType = entity.getDisplayType();
        this.status = entity.getStatus();

        this.created = entity.getCreated();
        this.updated = entity.getUpdated();

    }

}
