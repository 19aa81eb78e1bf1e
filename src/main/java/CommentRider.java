/**
 * Wraps a fixed Rider with mutable place-progress, lead and loss counters.
 */
public class CommentRider
{
	final Rider m_oRider; 
	int m_iPlaceProgress;
	float m_fLeadTime; 
	float m_fLossTime;
	
	CommentRider(Rider rider_) {
		m_oRider = rider_;
	}

}
