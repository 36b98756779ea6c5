-- Seed data for the stand-in API server (stubs/server/java/stub/api/ApiServer.java).
-- Small, invented data. Loaded into an in-memory H2 database (MySQL mode) on start and on reset().
-- Image and audio names refer to files in stubs/server/files/.

CREATE TABLE category (id INT PRIMARY KEY, category VARCHAR(100), description VARCHAR(255));
CREATE TABLE city (id INT PRIMARY KEY, city VARCHAR(100), description VARCHAR(255));
CREATE TABLE mobileoperator (id INT PRIMARY KEY, operatorname VARCHAR(50), operatorcode VARCHAR(20), description VARCHAR(255));
CREATE TABLE album (id INT PRIMARY KEY, albumname VARCHAR(100), albumimage VARCHAR(100), categoryid INT,
  genres VARCHAR(100), releaseddate VARCHAR(30));
CREATE TABLE singer (id INT PRIMARY KEY, singername VARCHAR(100), singerimage VARCHAR(100), gender VARCHAR(10), categoryid INT);
-- songtitle ignores case, like MySQL's default collation, so the LIKE search finds "Moon" for "moon".
CREATE TABLE song (id INT PRIMARY KEY, songtitle VARCHAR_IGNORECASE(200), singerid INT, albumid INT, categoryid INT,
  genres VARCHAR(100), duration VARCHAR(10), image VARCHAR(100), filename VARCHAR(100), rating DOUBLE,
  singer VARCHAR(200), releaseddate VARCHAR(30), createddate VARCHAR(30));
CREATE TABLE songsinger_item (id INT PRIMARY KEY, songid INT, singerid INT);
CREATE TABLE song_item (id INT PRIMARY KEY, songid INT, songcode VARCHAR(20), operatorid INT, price VARCHAR(20));
CREATE TABLE topten (id INT PRIMARY KEY, title VARCHAR(100), active INT, categoryid INT);
CREATE TABLE topten_item (id INT PRIMARY KEY, toptenid INT, songid INT, orderno INT);
CREATE TABLE recommend (id INT PRIMARY KEY, title VARCHAR(100), active INT, categoryid INT);
CREATE TABLE recommend_item (id INT PRIMARY KEY, recommendid INT, songid INT, orderno INT);
CREATE TABLE musicstore (id INT PRIMARY KEY, name VARCHAR(100), phone VARCHAR(30), address VARCHAR(255),
  storeimage VARCHAR(100), categoryid INT);
CREATE TABLE ads (id INT PRIMARY KEY, title VARCHAR(100), description VARCHAR(255), adsimage VARCHAR(100), categoryid INT);
-- "user" is a reserved word in H2, so the table is users; it is served by api/user/select and api/register.
CREATE TABLE users (id INT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(100) NOT NULL UNIQUE CHECK (username <> ''),
  password VARCHAR(100), fullname VARCHAR(100), gender VARCHAR(10), phone VARCHAR(30), email VARCHAR(100),
  cityid INT, usertype VARCHAR(30), createddate VARCHAR(30), updateddate VARCHAR(30));
CREATE TABLE purchase (id INT AUTO_INCREMENT PRIMARY KEY, userid INT, songid INT, mobileoperator VARCHAR(50),
  amount VARCHAR(20), createddate VARCHAR(30), updateddate VARCHAR(30));

INSERT INTO category VALUES
  (1, 'Pop', 'Pop songs'),
  (2, 'Rock', 'Rock songs'),
  (3, 'Local Hits', 'Songs from local artists');

INSERT INTO city VALUES
  (1, 'Yangon', 'Yangon Region'),
  (2, 'Mandalay', 'Mandalay Region'),
  (3, 'Naypyitaw', 'Union Territory');

-- Operator names must equal the carrier names the app compares against (MPT, Telenor, Ooredoo).
INSERT INTO mobileoperator VALUES
  (1, 'MPT', '7979', 'Myanmar Posts and Telecommunications'),
  (2, 'Telenor', '333', 'Telenor Myanmar'),
  (3, 'Ooredoo', '8558', 'Ooredoo Myanmar');

INSERT INTO album VALUES
  (1, 'Morning Light', 'album1.png', 3, 'Pop', '2017-01-15'),
  (2, 'City Nights', 'album2.png', 3, 'Ballad', '2017-02-20'),
  (3, 'Paper Boats', 'album3.png', 3, 'Acoustic', '2017-03-10'),
  (4, 'Loud Garage', 'album4.png', 2, 'Rock', '2016-11-05');

INSERT INTO singer VALUES
  (1, 'Aria Bloom', 'singer1.png', 'Female', 3),
  (2, 'Leo Stone', 'singer2.png', 'Male', 3),
  (3, 'Sky Harbor', 'singer3.png', 'Other', 3),
  (4, 'Mia Rivers', 'singer4.png', 'Female', 3);

-- All songs stream the same short tone, tune.wav. createddate values are distinct (newest: song 4).
INSERT INTO song VALUES
  (1, 'Sunrise Road', 2, 1, 3, 'Pop', '3:41', 'album1.png', 'tune.wav', 4.5, 'Leo Stone', '2017-01-15', '2017-05-01 08:00:00'),
  (2, 'Blue Umbrella', 1, 1, 3, 'Pop', '4:02', 'album1.png', 'tune.wav', 4.0, 'Aria Bloom', '2017-01-15', '2017-05-02 08:00:00'),
  (3, 'Midnight Train', 2, 2, 3, 'Ballad', '3:55', 'album2.png', 'tune.wav', 4.8, 'Leo Stone, Aria Bloom', '2017-02-20', '2017-05-04 08:00:00'),
  (4, 'Paper Moon', 3, 3, 3, 'Acoustic', '2:58', 'album3.png', 'tune.wav', 3.9, 'Sky Harbor', '2017-03-10', '2017-05-06 08:00:00'),
  (5, 'Garage Thunder', 3, 4, 2, 'Rock', '3:12', 'album4.png', 'tune.wav', 3.5, 'Sky Harbor', '2016-11-05', '2017-05-03 08:00:00'),
  (6, 'Little Star Waltz', 4, 3, 1, 'Pop', '2:45', 'album3.png', 'tune.wav', 4.2, 'Mia Rivers', '2017-03-10', '2017-05-05 08:00:00');

-- Song 3 (Midnight Train) has two singers.
INSERT INTO songsinger_item VALUES
  (1, 1, 2), (2, 2, 1), (3, 3, 2), (4, 3, 1), (5, 4, 3), (6, 5, 3), (7, 6, 4);

-- Price and code per song and operator (1 MPT, 2 Telenor, 3 Ooredoo); code = song * 1000 + operator.
-- Song 2 (Blue Umbrella) has no Ooredoo row: "This tune is not available for Ooredoo."
INSERT INTO song_item VALUES
  (1, 1, '1001', 1, '500'), (2, 1, '1002', 2, '500'), (3, 1, '1003', 3, '600'),
  (4, 2, '2001', 1, '500'), (5, 2, '2002', 2, '500'),
  (6, 3, '3001', 1, '700'), (7, 3, '3002', 2, '700'), (8, 3, '3003', 3, '800'),
  (9, 4, '4001', 1, '500'), (10, 4, '4002', 2, '500'), (11, 4, '4003', 3, '600'),
  (12, 5, '5001', 1, '400'), (13, 5, '5002', 2, '400'), (14, 5, '5003', 3, '400'),
  (15, 6, '6001', 1, '300'), (16, 6, '6002', 2, '300'), (17, 6, '6003', 3, '300');

INSERT INTO topten VALUES
  (1, 'Top Ten This Week', 1, 3),
  (2, 'Top Ten Last Month', 0, 3);

INSERT INTO topten_item VALUES
  (1, 1, 4, 1), (2, 1, 3, 2), (3, 1, 1, 3), (4, 1, 2, 4),
  (5, 2, 1, 1), (6, 2, 2, 2);

INSERT INTO recommend VALUES
  (1, 'Editor Picks', 1, 3),
  (2, 'Old Favourites', 0, 3);

INSERT INTO recommend_item VALUES
  (1, 1, 3, 1), (2, 1, 4, 2), (3, 1, 2, 3),
  (4, 2, 1, 1), (5, 2, 2, 2);

INSERT INTO musicstore VALUES
  (1, 'Harmony Music Store', '09-111222333', '12 Main Street, Yangon', 'store1.png', 3),
  (2, 'Melody Corner', '09-444555666', '45 Market Road, Mandalay', 'store2.png', 3);

INSERT INTO ads VALUES
  (1, 'New Album Paper Boats', 'The new acoustic album from Sky Harbor is out now.', 'ad1.png', 3),
  (2, 'Weekend Sale', 'Every tune is half price this weekend.', 'ad2.png', 3);

-- The demo user gets id 1 from AUTO_INCREMENT; registered users follow.
INSERT INTO users (username, password, fullname, gender, phone, email, cityid, usertype, createddate, updateddate) VALUES
  ('demo', 'demo123', 'Demo User', 'Male', '09-123456789', 'demo@example.com', 1, 'normal',
   '2017-05-01 08:00:00', '2017-05-01 08:00:00');
