package app.zalletix.a15509.comment.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
}
