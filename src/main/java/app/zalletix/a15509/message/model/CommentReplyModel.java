package app.zalletix.a15509.message.model;

import java.io.Serializable;

public class CommentReplyModel implements Serializable {
}
