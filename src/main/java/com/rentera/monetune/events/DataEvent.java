/*
 * Groups the event types posted when data loads, when none is found and when loading fails. Each
 * nested class wraps one payload, either a message String or a list of one value type. The payload
 * is set once in the constructor and handed back unchanged by its getter. Receivers tell events
 * apart by class, since two events carry only a String and the rest differ only in element type.
 */
package com.rentera.monetune.events;

import com.rentera.monetune.data.vos.Album;
import com.rentera.monetune.data.vos.Category;
import com.rentera.monetune.data.vos.City;
import com.rentera.monetune.data.vos.MusicStore;
import com.rentera.monetune.data.vos.Operator;
import com.rentera.monetune.data.vos.Recommend;
import com.rentera.monetune.data.vos.RecommendItem;
import com.rentera.monetune.data.vos.Singer;
import com.rentera.monetune.data.vos.Song;
import com.rentera.monetune.data.vos.SongItem;
import com.rentera.monetune.data.vos.SongSingerItem;
import com.rentera.monetune.data.vos.Topten;
import com.rentera.monetune.data.vos.ToptenItem;

import java.util.List;

/**
 * The outer class has no state and serves only as a namespace; every event is a static nested
 * class that can be created without an outer instance.
 */
public class DataEvent {
	
	// =================
	// OnNoDataEvent
	// =================
	
	public static class OnNoDataEvent {
		
		/**
		 * Message describing why no data is available; it has the same shape as
		 * OnErrorLoadedEvent, so only the class separates an empty result from a failure.
		 */
		private String message;
		
		public OnNoDataEvent(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}
	
	// ===========================
	// OnMusicStoreDataLoadedEvent
	// ===========================
	
	public static class OnMusicStoreDataLoadedEvent {
		
		/**
		 * Holds the very list reference given to the constructor; no copy is made, so later
		 * changes by the sender or a receiver show through the getter.
		 */
		private List<MusicStore> musicStoreList;
		
		public OnMusicStoreDataLoadedEvent(List<MusicStore> musicStoreList) {
			this.musicStoreList = musicStoreList;
		}

		public List<MusicStore> getMusicStoreList() {
			return musicStoreList;
		}	
	}
	
	// ===========================
	// OnToptenItemDataLoadedEvent
	// ===========================
	
	public static class OnToptenItemDataLoadedEvent {
		
		/**
		 * Holds rows of the same type that ToptenItem.saveToptenItem writes and
		 * ToptenItem.parseFromCursor builds.
		 */
		private List<ToptenItem> toptenItemList;
		
		public OnToptenItemDataLoadedEvent(List<ToptenItem> toptenItemList) {
			this.toptenItemList = toptenItemList;
		}

		public List<ToptenItem> getToptenItemList() {
			return toptenItemList;
		}
	}
	
	// =======================
	// OnToptenDataLoadedEvent
	// =======================
	
	public static class OnToptenDataLoadedEvent {
		
		private List<Topten> toptenList;
		
		public OnToptenDataLoadedEvent(List<Topten> toptenList) {
			this.toptenList = toptenList;
		}

		public List<Topten> getToptenList() {
			return toptenList;
		}	
	}
	
	// ==============================
	// OnRecommendItemDataLoadedEvent
	// ==============================
	
	public static class OnRecommendItemDataLoadedEvent {
		
		/**
		 * A null list is stored as is; nothing here checks the argument, so receivers must allow
		 * for null.
		 */
		private List<RecommendItem> recommendItemList;
		
		public OnRecommendItemDataLoadedEvent(List<RecommendItem> recommendItemList) {
			this.recommendItemList = recommendItemList;
		}

		public List<RecommendItem> getRecommendItemList() {
			return recommendItemList;
		}	
	}
	
	// ==========================
	// OnRecommendDataLoadedEvent
	// ==========================
	
	public static class OnRecommendDataLoadedEvent {
		
		private List<Recommend> recommendList;
		
		public OnRecommendDataLoadedEvent(List<Recommend> recommendList) {
			this.recommendList = recommendList;
		}

		public List<Recommend> getRecommendList() {
			return recommendList;
		}	
	}

	// ======================
	// OnErrorLoadedEvent
	// ======================
	
	public static class OnErrorLoadedEvent {
		
		/**
		 * Failure message; no exception or cause is kept, only the text.
		 */
		private String message;
		
		public OnErrorLoadedEvent(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}	
	}
	
	// =======================
	// OnSingerDataLoadedEvent
	// =======================
	
	public static class OnSingerDataLoadedEvent {
		
		private List<Singer> singerList;
		
		public OnSingerDataLoadedEvent(List<Singer> singerList) {
			this.singerList = singerList;
		}

		public List<Singer> getSingerList() {
			return singerList;
		}	
	}

	// =====================
	// OnCityDataLoadedEvent
	// =====================
	public static class OnCityDataLoadedEvent {
		
		/**
		 * Fields in these events are not final, yet with no setters the only assignment is in the
		 * constructor.
		 */
		private List<City> cityList;
		
		public OnCityDataLoadedEvent(List<City> cityList) {
			this.cityList = cityList;
		}

		public List<City> getCityList() {
			return cityList;
		}	
	}

	// ===============================
	// OnSongSingerItemDataLoadedEvent
	// ===============================
	
	public static class OnSongSingerItemDataLoadedEvent {
		
		/**
		 * Holds song-singer link rows of the kind SongSingerItem saves to and reads from its
		 * table.
		 */
		private List<SongSingerItem> songSingerItemList;
		
		public OnSongSingerItemDataLoadedEvent(List<SongSingerItem> songSingerItemList) {
			this.songSingerItemList = songSingerItemList;
		}

		public List<SongSingerItem> getSongSingerItemList() {
			return songSingerItemList;
		}	
	}

	// =========================
	// OnSongItemDataLoadedEvent
	// =========================
	
	public static class OnSongItemDataLoadedEvent {
		
		/**
		 * Receivers comparing these SongItem rows with equals match on id only.
		 */
		private List<SongItem> songItemList;
		
		public OnSongItemDataLoadedEvent(List<SongItem> songItemList) {
			this.songItemList = songItemList;
		}

		public List<SongItem> getSongItemList() {
			return songItemList;
		}	
	}

	// =========================
	// OnOperatorDataLoadedEvent
	// =========================
	
	public static class OnOperatorDataLoadedEvent {
		
		private List<Operator> operatorList;
		
		public OnOperatorDataLoadedEvent(List<Operator> operatorList) {
			this.operatorList = operatorList;
		}

		public List<Operator> getOperatorList() {
			return operatorList;
		}	
	}
	
	// =========================
	// OnCategoryDataLoadedEvent
	// =========================
	
	public static class OnCategoryDataLoadedEvent {
		
		private List<Category> categoryList;
		
		public OnCategoryDataLoadedEvent(List<Category> categoryList) {
			this.categoryList = categoryList;
		}

		public List<Category> getCategoryList() {
			return categoryList;
		}	
	}
	
	// =====================
	// OnSongDataLoadedEvent
	// =====================
	
	public static class OnSongDataLoadedEvent {
		
		/**
		 * The list passed in may be empty; an empty list still arrives as this event, a type
		 * separate from OnNoDataEvent.
		 */
		private List<Song> songList;
		
		public OnSongDataLoadedEvent(List<Song> songList) {
			this.songList = songList;
		}

		public List<Song> getSongList() {
			return songList;
		}	
	}
	
	// =======================
	// OnAlbumDataLoadedEvent
	// =======================
	
	public static class OnAlbumDataLoadedEvent {
		
		/**
		 * Like the other list events, this one exposes the stored list directly, so receivers
		 * share it rather than get their own copy.
		 */
		private List<Album> albumList;
		
		public OnAlbumDataLoadedEvent(List<Album> albumList) {
			this.albumList = albumList;
		}

		public List<Album> getAlbumList() {
			return albumList;
		}	
	}
	
}
